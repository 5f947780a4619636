/*
 * Callback set for the client's streams: position and playback events both arrive as
 * LiveStreamPosition, and errors arrive as LiveStreamError.
 */
package com.velnetix.rtls.client.api.listener;

import com.velnetix.rtls.client.api.vo.LiveStreamError;
import com.velnetix.rtls.client.api.vo.LiveStreamPosition;

public interface LiveStreamListener {
	void liveStreamPosition(LiveStreamPosition positionInfoVo);
	void liveStreamError(LiveStreamError liveStreamErrorVO);
	void liveStreamPlayback(LiveStreamPosition positionInfoVo);
}
