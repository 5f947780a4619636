/*
 * Implements the RTLSClient operations as HTTP calls to one server whose base address is handed to
 * the constructor. Each request method builds a key=value&key=value string from its arguments,
 * sends it with the inherited GET, POST or file helper to a fixed /rest/ endpoint named by an
 * action query, and lets Jackson bind the JSON reply to a Response. No checked exception leaves a
 * request method: connection refusals and timeouts set the result to error.connection, while parse
 * and other I/O failures set it to error.system. Some replies are reshaped first, by renaming keys
 * in the raw text or wrapping a bare array, so they bind to Response fields. The live-stream
 * methods share one lazily created websocket client, connect it, wait until it reports connected
 * and then subscribe a listener to a queue, and lieveStreamClose closes that client.
 */
package com.velnetix.rtls.client.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnetix.rtls.client.api.listener.LiveStreamListener;
import com.velnetix.rtls.client.api.vo.Config;
import com.velnetix.rtls.client.api.vo.FileItem;
import com.velnetix.rtls.client.api.vo.Plan;
import com.velnetix.rtls.client.api.vo.Rap;
import com.velnetix.rtls.client.api.vo.Response;
import com.velnetix.rtls.client.api.vo.Tag;
import com.velnetix.rtls.client.api.vo.User;
import com.velnetix.rtls.client.api.vo.Zone;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Base64;

/**
 * Inherits the url field and the requestRestGET, requestRestPOST and requestRestFile helpers. The
 * only state held between calls is url and the live stream, so HTTP calls keep everything else in
 * locals. Every request method has the same shape: build the parameter text, call a helper, and
 * let Jackson replace a pre-made Response. If anything fails, the pre-made Response is kept and
 * stamped with an error code.
 */
public class RTLSClientService extends RESTClient implements RTLSClient {

	/**
	 * Websocket client created by the first live-stream call and then reused by all three
	 * subscribe methods. It stays null until such a call, so lieveStreamClose does nothing before
	 * any subscription.
	 */
	private RTLSLiveStream live;
	
	public RTLSClientService(String url) {
		this.url = url;
	}

	/**
	 * Sends the user name and password as a form body to the login action. The password is
	 * Base64-encoded from its bytes in the platform default charset and then URL-encoded, because
	 * Base64 output can contain +, / and =, which carry meaning in a form body. For example, the
	 * password a becomes YQ== and is sent as YQ%3D%3D.
	 */
	@Override
	public Response login(String userName, String password) {
		// Created before the call so every catch branch has an object to mark. On success it is
		// discarded and replaced by the object Jackson builds from the reply.
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			// URL-encoding the name keeps characters such as & or = in it from splitting the body
			// into extra fields.
			request.append("id").append("=").append(URLEncoder.encode(userName, "UTF-8")).append("&");
			// password.getBytes() on a null password throws NullPointerException, which none of
			// the catches below handle, so it reaches the caller.
			request.append("password").append("=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(password.getBytes()), "UTF-8"));
			
			String resData = requestRestPOST(url + "/rest/manager.json?action=login.manager", request.toString());
			
			// The anonymous TypeReference subclass tells Jackson the target type. Like every
			// method here, this builds a fresh ObjectMapper for each call rather than sharing one.
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			// ConnectException, SocketTimeoutException and Jackson's JsonProcessingException all
			// extend IOException. Their catches therefore have to come before the IOException
			// catch, an order the compiler enforces.
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			// A timeout maps to the same code as a refused connection, so callers cannot tell the
			// two apart from the result alone.
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			// The reply arrived but could not be bound to Response. The pre-made Response is
			// returned with only this code set.
			response.setResult("error.system");
		} catch (IOException e) {
			// Covers any other I/O failure from the helper, plus the UnsupportedEncodingException
			// that URLEncoder.encode declares.
			response.setResult("error.system");
		}
		
		
		return response;
	}

	/**
	 * Parameterless GET to the logout action. Passing null as the parameter argument is the
	 * pattern every parameterless GET in this class follows.
	 */
	@Override
	public Response logout() {
		Response response = new Response();
		
		try {
			String resData = requestRestGET(url + "/rest/manager.json?action=logout.manager", null);
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Parameterless GET whose whole reply is bound to Response. Which Response fields get filled
	 * depends only on the keys present in the server's JSON.
	 */
	@Override
	public Response getPlans() {
		Response response = new Response();
		
		try {
			String resData = requestRestGET(url + "/rest/plan.json?action=get.plans", null);
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Posts the plan's fields as form pairs in the fixed order name, pixels, meter, isMovement,
	 * fileName, fileExt. Each value is added through StringBuffer.append and so appears in its
	 * toString form. An object-typed getter that returns null appears as the text null.
	 */
	@Override
	public Response addPlan(Plan plan) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("name").append("=").append(plan.getName()).append("&");
			request.append("pixels").append("=").append(plan.getPixels()).append("&");
			request.append("meter").append("=").append(plan.getMeter()).append("&");
			request.append("isMovement").append("=").append(plan.getIsMovement()).append("&");
			request.append("fileName").append("=").append(plan.getFileName()).append("&");
			request.append("fileExt").append("=").append(plan.getFileExt());
			
			String resData = requestRestPOST(url + "/rest/plan.json?action=add.plan", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			// This is the only method in the class that logs connection failures through Log.error
			// before returning error.connection. Its parse and I/O branches stay silent.
			response.setResult("error.connection");
			Log.error(e);
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
			Log.error(e);
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		return response;
	}

	/**
	 * Sends the same pairs as addPlan, with planId placed first. fileName and fileExt are included
	 * only when fileName is non-null. Without them, the body ends with a trailing & after the
	 * isMovement value, as in planId=3&name=A&pixels=100&meter=10&isMovement=0&.
	 */
	@Override
	public Response modPlan(Plan plan) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(plan.getPlanId()).append("&");
			request.append("name").append("=").append(plan.getName()).append("&");
			request.append("pixels").append("=").append(plan.getPixels()).append("&");
			request.append("meter").append("=").append(plan.getMeter()).append("&");
			request.append("isMovement").append("=").append(plan.getIsMovement()).append("&");
			
			// fileExt depends on fileName: when fileName is null, fileExt is left out even if it
			// is set.
			if(plan.getFileName() != null) {
				request.append("fileName").append("=").append(plan.getFileName()).append("&");
				request.append("fileExt").append("=").append(plan.getFileExt());
			}
			
			String resData = requestRestPOST(url + "/rest/plan.json?action=mod.plan", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Deletion goes through GET with a single pair; a planId of 7 gives the parameter text
	 * planId=7.
	 */
	@Override
	public Response delPlan(int planId) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId);
			
			String resData = requestRestGET(url + "/rest/plan.json?action=del.plan", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends the file through the inherited file helper instead of a form body, and parses the
	 * reply as a FileItem instead of a Response. The FileItem's result code is copied onto a new
	 * Response and the FileItem is attached to it, so callers read both through the usual return
	 * type. There is no JsonProcessingException branch: a parse failure falls into the IOException
	 * catch and gives error.system.
	 */
	@Override
	public Response uploadPlan(File file) {
		Response response = new Response();
		
		try {
			String res = requestRestFile(file);
			
			FileItem item = new ObjectMapper().readValue(res, new TypeReference<FileItem>(){});
			// Copied first so a caller that checks only the result code still sees the upload's
			// outcome.
			response.setResult(item.getResult());
			response.setFileItem(item);
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Lists the zones of one plan, with planId as the only parameter.
	 */
	@Override
	public Response getZones(int planId) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId);
			
			String resData = requestRestGET(url + "/rest/zone.json?action=get.zones", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Posts planId, name, color, type and points. points goes out in whatever string form
	 * getPoints returns; this method does not format or check it.
	 */
	@Override
	public Response addZone(Zone zone) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(zone.getPlanId()).append("&");
			request.append("name").append("=").append(zone.getName()).append("&");
			request.append("color").append("=").append(zone.getColor()).append("&");
			request.append("type").append("=").append(zone.getType()).append("&");
			request.append("points").append("=").append(zone.getPoints());
			
			String resData = requestRestPOST(url + "/rest/zone.json?action=add.zone", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends the same pairs as addZone, with zoneId added in front, to the mod.zone action.
	 */
	@Override
	public Response modZone(Zone zone) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("zoneId").append("=").append(zone.getZoneId()).append("&");
			request.append("planId").append("=").append(zone.getPlanId()).append("&");
			request.append("name").append("=").append(zone.getName()).append("&");
			request.append("color").append("=").append(zone.getColor()).append("&");
			request.append("type").append("=").append(zone.getType()).append("&");
			request.append("points").append("=").append(zone.getPoints());
			
			String resData = requestRestPOST(url + "/rest/zone.json?action=mod.zone", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Uses GET with zoneId alone. This matches the other delete calls in this class, which all use
	 * GET.
	 */
	@Override
	public Response delZone(int zoneId) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("zoneId").append("=").append(zoneId);
			
			String resData = requestRestGET(url + "/rest/zone.json?action=del.zone", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends the same single planId pair as getZones, but by POST and to the update.zone action.
	 */
	@Override
	public Response updateZone(int planId) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId);
			
			String resData = requestRestPOST(url + "/rest/zone.json?action=update.zone", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * movementInfo is URL-encoded because it is free text that may contain & or =. planId is an
	 * int and is appended directly, so it cannot break the body.
	 */
	@Override
	public Response updateMovement(int planId, String movementInfo) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("movementInfo").append("=").append(URLEncoder.encode(movementInfo, "UTF-8"));
			
			String resData = requestRestPOST(url + "/rest/movement.json?action=update.movement", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Filters by plan and rcmMode. Both are ints and are therefore always present; for example, 2
	 * and 1 give planId=2&rcmMode=1.
	 */
	@Override
	public Response getRaps(int planId, int rcmMode) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("rcmMode").append("=").append(rcmMode);
			
			String resData = requestRestGET(url + "/rest/rap.json?action=get.raps", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Parameterless GET to the get.add.raps action; the reply is bound to Response like the other
	 * list calls.
	 */
	@Override
	public Response getAddRaps() {
		Response response = new Response();
		
		try {
			String resData = requestRestGET(url + "/rest/rap.json?action=get.add.raps", null);
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Posts the RAP's coordinates, AP flag, network type, rcmMode and masterCount, followed by
	 * four master EUIDs under euidMaster through euidMaster4. All four master keys are sent
	 * whatever masterCount holds. The RAP's own EUID is read from getEuidSrc but sent under the
	 * key euid.
	 */
	@Override
	public Response addRap(Rap rap) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("euid").append("=").append(rap.getEuidSrc()).append("&");
			request.append("planId").append("=").append(rap.getPlanId()).append("&");
			request.append("localX").append("=").append(rap.getLocalX()).append("&");
			request.append("localY").append("=").append(rap.getLocalY()).append("&");
			request.append("localZ").append("=").append(rap.getLocalZ()).append("&");
			request.append("isAP").append("=").append(rap.getIsAP()).append("&");
			request.append("networkType").append("=").append(rap.getNetworkType()).append("&");
			request.append("rcmMode").append("=").append(rap.getRcmMode()).append("&");
			request.append("masterCount").append("=").append(rap.getMasterCount()).append("&");
			request.append("euidMaster").append("=").append(rap.getEuidMaster()).append("&");
			request.append("euidMaster2").append("=").append(rap.getEuidMaster2()).append("&");
			request.append("euidMaster3").append("=").append(rap.getEuidMaster3()).append("&");
			request.append("euidMaster4").append("=").append(rap.getEuidMaster4()).append("&");
			// String.valueOf turns a null description into text before encoding, so
			// URLEncoder.encode is never handed null. The description is encoded because it is
			// free text.
			request.append("description").append("=").append(URLEncoder.encode(String.valueOf(rap.getDescription()), "UTF-8"));
			
			String resData = requestRestPOST(url + "/rest/rap.json?action=add.rap", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends the same pairs as addRap, with rapId first and four masterDistance values after the
	 * master EUIDs. addRap sends no distances at all.
	 */
	@Override
	public Response modRap(Rap rap) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("rapId").append("=").append(rap.getRapId()).append("&");
			request.append("euid").append("=").append(rap.getEuidSrc()).append("&");
			request.append("planId").append("=").append(rap.getPlanId()).append("&");
			request.append("localX").append("=").append(rap.getLocalX()).append("&");
			request.append("localY").append("=").append(rap.getLocalY()).append("&");
			request.append("localZ").append("=").append(rap.getLocalZ()).append("&");
			request.append("isAP").append("=").append(rap.getIsAP()).append("&");
			request.append("networkType").append("=").append(rap.getNetworkType()).append("&");
			request.append("rcmMode").append("=").append(rap.getRcmMode()).append("&");
			request.append("masterCount").append("=").append(rap.getMasterCount()).append("&");
			request.append("euidMaster").append("=").append(rap.getEuidMaster()).append("&");
			request.append("euidMaster2").append("=").append(rap.getEuidMaster2()).append("&");
			request.append("euidMaster3").append("=").append(rap.getEuidMaster3()).append("&");
			request.append("euidMaster4").append("=").append(rap.getEuidMaster4()).append("&");
			request.append("masterDistance").append("=").append(rap.getMasterDistance()).append("&");
			request.append("masterDistance2").append("=").append(rap.getMasterDistance2()).append("&");
			request.append("masterDistance3").append("=").append(rap.getMasterDistance3()).append("&");
			request.append("masterDistance4").append("=").append(rap.getMasterDistance4()).append("&");
			// As in addRap, the description is the only value here that is URL-encoded, and
			// String.valueOf keeps a null out of the encoder.
			request.append("description").append("=").append(URLEncoder.encode(String.valueOf(rap.getDescription()), "UTF-8"));
			
			String resData = requestRestPOST(url + "/rest/rap.json?action=mod.rap", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Updates several RAPs in one POST. euids, localXs, localYs and localZs are passed through
	 * exactly as the caller built them; this method does not split, count or match them. The
	 * separator and the pairing of entries across the four strings are left entirely to the
	 * caller.
	 */
	@Override
	public Response modRapLocations(int planId, String euids, String localXs, String localYs, String localZs) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("euids").append("=").append(euids).append("&");
			request.append("localXs").append("=").append(localXs).append("&");
			request.append("localYs").append("=").append(localYs).append("&");
			request.append("localZs").append("=").append(localZs);
			
			String resData = requestRestPOST(url + "/rest/rap.json?action=mod.rap.locations", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Sends device settings for one RAP, identified by rapId. Here the master keys are masterEuid
	 * through masterEuid4, while addRap and modRap send euidMaster through euidMaster4 from the
	 * same getters. Each action receives its key names exactly as written, so renaming either set
	 * changes what the server is sent.
	 */
	@Override
	public Response configRap(Rap rap) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("rapId").append("=").append(rap.getRapId()).append("&");
			request.append("rcmMode").append("=").append(rap.getRcmMode()).append("&");
			request.append("gain").append("=").append(rap.getGain()).append("&");
			request.append("reportTerm").append("=").append(rap.getReportTerm()).append("&");
			request.append("alivePeriod").append("=").append(rap.getAlivePeriod()).append("&");
			request.append("control").append("=").append(rap.getControl()).append("&");
			request.append("masterCount").append("=").append(rap.getMasterCount()).append("&");
			request.append("masterEuid").append("=").append(rap.getEuidMaster()).append("&");
			request.append("masterEuid2").append("=").append(rap.getEuidMaster2()).append("&");
			request.append("masterEuid3").append("=").append(rap.getEuidMaster3()).append("&");
			request.append("masterEuid4").append("=").append(rap.getEuidMaster4());
						
			String resData = requestRestPOST(url + "/rest/rap.json?action=config.rap", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * This overload identifies the RAP by EUID string. Both delRap overloads hit the same del.rap
	 * action and differ only in whether they send euid or rapId alongside delType.
	 */
	@Override
	public Response delRap(String euidSrc, int delType) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("euid").append("=").append(euidSrc).append("&");
			request.append("delType").append("=").append(delType);
			
			String resData = requestRestGET(url + "/rest/rap.json?action=del.rap", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * This overload identifies the RAP by numeric id; rapId 5 with delType 1 gives
	 * rapId=5&delType=1.
	 */
	@Override
	public Response delRap(int rapId, int delType) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("rapId").append("=").append(rapId).append("&");
			request.append("delType").append("=").append(delType);
			
			String resData = requestRestGET(url + "/rest/rap.json?action=del.rap", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Parameterless GET that binds the server's configuration reply to Response.
	 */
	@Override
	public Response getConfig() {
		Response response = new Response();
		
		try {
			String resData = requestRestGET(url + "/rest/config.json?action=get.config", null);
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Posts all thirteen Config values on every call, in a fixed order ending with logLevel. The
	 * method has no way to send only the fields that changed, so the Config passed in must carry
	 * every value meant to be stored.
	 */
	@Override
	public Response modConfig(Config config) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			
			request.append("speed").append("=").append(config.getSpeed()).append("&");
			request.append("time").append("=").append(config.getTime()).append("&");
			request.append("rngmgn").append("=").append(config.getRngmgn()).append("&");
			request.append("waitTime").append("=").append(config.getWaitTime()).append("&");
			request.append("avgMinCount").append("=").append(config.getAvgMinCount()).append("&");
			request.append("baseHeight").append("=").append(config.getBaseHeight()).append("&");
			request.append("isKalman").append("=").append(config.getIsKalman()).append("&");
			request.append("isSports").append("=").append(config.getIsSports()).append("&");
			request.append("ballEuid").append("=").append(config.getBallEuid()).append("&");
			request.append("thresh").append("=").append(config.getThresh()).append("&");
			request.append("grad").append("=").append(config.getGrad()).append("&");
			request.append("isLogInsert").append("=").append(config.getIsLogInsert()).append("&");
			request.append("logLevel").append("=").append(config.getLogLevel());
			
			String resData = requestRestPOST(url + "/rest/config.json?action=mod.config", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Fetches groups and reshapes the reply before binding it. Unlike every other request method,
	 * this one can also return the code fail, when the reply is not a JSON array.
	 */
	@Override
	public Response getCategory() {
		Response response = new Response();
		
		try {
			String resData = requestRestGET(url + "/rest/group.json?action=get.groups", null);
			
			// A bare JSON array cannot be bound to Response, so the outer brackets are stripped
			// and the contents are placed under category in a new object whose result is success.
			// For example, a reply of [{"id":1}] becomes {"result" : "success",
			// "category":{"id":1}}.
			if(resData.startsWith("[") && resData.endsWith("]")) {
				resData = resData.substring(1, resData.length()-1);
				resData = "{\"result\" : \"success\", \"category\":" + resData + "}";
				// Logs the rewritten text, not the raw reply.
				Log.debug(resData);
				response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			} else {
				// Any reply that does not both start with [ and end with ] is treated as a failure
				// without being parsed, even an object reply that carries its own result code.
				response.setResult("fail");
			}
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Paged tag query: startNum and scaleNum travel together with the active, type, status and
	 * searchType codes. A null keyword is sent as an empty value, so the text ends with keyword=
	 * rather than keyword=null.
	 */
	@Override
	public Response getTags(int startNum, int scaleNum, int active, int type, int status, int searchType, String keyword) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("startNum").append("=").append(startNum).append("&");
			request.append("scaleNum").append("=").append(scaleNum).append("&");
			request.append("active").append("=").append(active).append("&");
			request.append("type").append("=").append(type).append("&");
			request.append("status").append("=").append(status).append("&");
			request.append("searchType").append("=").append(searchType).append("&");
			request.append("keyword").append("=").append(keyword == null ? "" : keyword);
			
			String resData = requestRestGET(url + "/rest/tag.json?action=get.tags", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * This is the only method here that prints stack traces, in both its parse and I/O branches,
	 * in addition to setting error.system.
	 */
	@Override
	public Response getIssuedTags() {
		Response response = new Response();
		
		try {
			String resData = requestRestGET(url + "/rest/tag.json?action=get.issued.tags", null);
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
			e.printStackTrace();
		} catch (IOException e) {
			response.setResult("error.system");
			e.printStackTrace();
		}
		
		return response;
	}

	/**
	 * Parameterless GET to get.unissued.tags; it differs from the issued-tag calls only in the
	 * action name.
	 */
	@Override
	public Response getUnissuedTags() {
		Response response = new Response();
		
		try {
			String resData = requestRestGET(url + "/rest/tag.json?action=get.unissued.tags", null);
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Parameterless GET to get.been.issued.tags, a separate action from get.issued.tags.
	 */
	@Override
	public Response getBeenIssuedTags() {
		Response response = new Response();
		
		try {
			String resData = requestRestGET(url + "/rest/tag.json?action=get.been.issued.tags", null);
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Deletes by EUID through GET with a single euid pair.
	 */
	@Override
	public Response delTag(String euid) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("euid").append("=").append(euid);
			
			String resData = requestRestGET(url + "/rest/tag.json?action=del.tag", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Posts euid, type and blinkTerm; these are the only fields sent when a tag is created.
	 */
	@Override
	public Response addTag(Tag tag) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("euid").append("=").append(tag.getEuid()).append("&");
			request.append("type").append("=").append(tag.getType()).append("&");
			request.append("blinkTerm").append("=").append(tag.getBlinkTerm());
			
			String resData = requestRestPOST(url + "/rest/tag.json?action=add.tag", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends serial and status in addition to addTag's fields. A null serial is sent as an empty
	 * value, while the other values are appended as given.
	 */
	@Override
	public Response modTag(Tag tag) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("euid").append("=").append(tag.getEuid()).append("&");
			request.append("serial").append("=").append(tag.getSerial() == null ? "" : tag.getSerial()).append("&");
			request.append("type").append("=").append(tag.getType()).append("&");
			request.append("blinkTerm").append("=").append(tag.getBlinkTerm()).append("&");
			request.append("status").append("=").append(tag.getStatus());
			
			String resData = requestRestPOST(url + "/rest/tag.json?action=mod.tag", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Both day strings are appended exactly as given, with no null substitution. That differs from
	 * the statistics calls, which map a null day to an empty value.
	 */
	@Override
	public Response getActiveUsers(String startDay, String endDay) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("startDay").append("=").append(startDay).append("&");
			request.append("endDay").append("=").append(endDay);
			
			String resData = requestRestGET(url + "/rest/user.json?action=get.active.users", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Paged user query, built in the same way as getTags. A null keyword becomes an empty value,
	 * and userGroupId narrows the result to one group.
	 */
	@Override
	public Response getUsers(int startNum, int scaleNum, int userGroupId, int status, int searchType, String keyword) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			
			request.append("startNum").append("=").append(startNum).append("&");
			request.append("scaleNum").append("=").append(scaleNum).append("&");
			request.append("userGroupId").append("=").append(userGroupId).append("&");
			request.append("status").append("=").append(status).append("&");
			request.append("searchType").append("=").append(searchType).append("&");
			request.append("keyword").append("=").append(keyword == null ? "" : keyword);
			
			String resData = requestRestGET(url + "/rest/user.json?action=get.users", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Posts a new user's profile. A null phone is sent as an empty value; every other value is
	 * appended as given. categoryId is sent here but not by modUser.
	 */
	@Override
	public Response addUser(User user) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("categoryId").append("=").append(user.getCategoryId()).append("&");
			request.append("userGroupId").append("=").append(user.getUserGroupId()).append("&");
			request.append("euid").append("=").append(user.getEuid()).append("&");
			request.append("name").append("=").append(user.getName()).append("&");
			request.append("gender").append("=").append(user.getGender()).append("&");
			request.append("phone").append("=").append(user.getPhone() == null ? "" : user.getPhone()).append("&");
			request.append("size").append("=").append(user.getSize()).append("&");
			request.append("color").append("=").append(user.getColor());
			
			String resData = requestRestPOST(url + "/rest/user.json?action=add.user", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Identifies the user by userId and sends the same profile pairs as addUser, except
	 * categoryId, which is not sent.
	 */
	@Override
	public Response modUser(User user) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("userGroupId").append("=").append(user.getUserGroupId()).append("&");
			request.append("userId").append("=").append(user.getUserId()).append("&");
			request.append("euid").append("=").append(user.getEuid()).append("&");
			request.append("name").append("=").append(user.getName()).append("&");
			request.append("gender").append("=").append(user.getGender()).append("&");
			request.append("phone").append("=").append(user.getPhone() == null ? "" : user.getPhone()).append("&");
			request.append("size").append("=").append(user.getSize()).append("&");
			request.append("color").append("=").append(user.getColor());
			
			String resData = requestRestPOST(url + "/rest/user.json?action=mod.user", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		return response;
	}

	/**
	 * Sends a single userId to the del.user action by GET.
	 */
	@Override
	public Response returnUser(int userId) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("userId").append("=").append(userId);
			
			String resData = requestRestGET(url + "/rest/user.json?action=del.user", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends userIds to the clear.user action exactly as the caller formatted the list; this method
	 * does not parse or check it.
	 */
	@Override
	public Response returnUsers(String userIds) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("userIds").append("=").append(userIds);
			
			String resData = requestRestGET(url + "/rest/user.json?action=clear.user", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends the source group, the target group and the caller-formatted userIds list in one GET to
	 * the move.user action.
	 */
	@Override
	public Response moveUser(int userGroupId, int moveGroupId, String userIds) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("userGroupId").append("=").append(userGroupId).append("&");
			request.append("moveGroupId").append("=").append(moveGroupId).append("&");
			request.append("userIds").append("=").append(userIds);
			
			String resData = requestRestGET(url + "/rest/user.json?action=move.user", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Month listing of history days. A null sortType is replaced by DESC, so the pair is always
	 * present with a value.
	 */
	@Override
	public Response getHistoryDays(int planId, int year, int month, String sortType) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("year").append("=").append(year).append("&");
			request.append("month").append("=").append(month).append("&");
			request.append("sortType").append("=").append(sortType == null ? "DESC" : sortType);
			
			String resData = requestRestGET(url + "/rest/history.json?action=get.history.days", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * A null euid becomes an empty value and a null sortType becomes DESC; day is appended as
	 * given.
	 */
	@Override
	public Response getHistoryHours(int planId, String day, String euid, String sortType) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("euid").append("=").append(euid == null ? "" : euid).append("&");
			request.append("sortType").append("=").append(sortType == null ? "DESC" : sortType);
			
			String resData = requestRestGET(url + "/rest/history.json?action=get.history.hours", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Asks for the tags seen in one hour of one day on a plan; the reply is renamed before
	 * binding.
	 */
	@Override
	public Response getHistoryTags(int planId, String day, int hour) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("hour").append("=").append(hour);
			
			String resData = requestRestGET(url + "/rest/history.json?action=get.history.tags", request.toString());
			
			// Renames the list key so Response binds it to its tagEuids property. replaceAll works
			// on the raw reply text, so every occurrence of the text tags in the reply is
			// rewritten before Jackson sees it.
			resData = resData.replaceAll("tags", "tagEuids");
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Paged history log query for one hour of one day. A null euid becomes an empty value, which
	 * leaves the EUID filter blank.
	 */
	@Override
	public Response getHistoryLogs(int planId, int startNum, int scaleNum, String day, int hour, String euid) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("startNum").append("=").append(startNum).append("&");
			request.append("scaleNum").append("=").append(scaleNum).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("hour").append("=").append(hour).append("&");
			request.append("euid").append("=").append(euid == null ? "" : euid);
			
			String resData = requestRestGET(url + "/rest/history.json?action=get.history.logs", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Playback counterpart of getHistoryDays, aimed at the get.position.days action. sortType is
	 * appended as given, without the DESC default used by the history calls.
	 */
	@Override
	public Response getPlaybackDays(int planId, int year, int month, String sortType) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("year").append("=").append(year).append("&");
			request.append("month").append("=").append(month).append("&");
			request.append("sortType").append("=").append(sortType);
			
			String resData = requestRestGET(url + "/rest/playback.json?action=get.position.days", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Lists playback hours for one day. day and sortType are both appended as given.
	 */
	@Override
	public Response getPlaybackHours(int planId, String day, String sortType) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("sortType").append("=").append(sortType);
			
			String resData = requestRestGET(url + "/rest/playback.json?action=get.position.hours", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Narrows playback to a time window within one day. Here startTime and endTime are strings,
	 * whereas playbackPlay takes them as ints.
	 */
	@Override
	public Response getPlaybackMins(int planId, String day, String startTime, String endTime, String sortType) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("startTime").append("=").append(startTime).append("&");
			request.append("endTime").append("=").append(endTime).append("&");
			request.append("sortType").append("=").append(sortType);
			
			String resData = requestRestGET(url + "/rest/playback.json?action=get.position.mins", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Lists the tags present in a playback window; the reply's tags key is renamed in the same way
	 * as in getHistoryTags.
	 */
	@Override
	public Response getPlaybackTags(int planId, String day, String startTime, String endTime) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("startTime").append("=").append(startTime).append("&");
			request.append("endTime").append("=").append(endTime);
			
			String resData = requestRestGET(url + "/rest/playback.json?action=get.position.tags", request.toString());
			
			// Same raw-text rename as in getHistoryTags: every occurrence of tags becomes tagEuids
			// so the list binds to the tagEuids property.
			resData = resData.replaceAll("tags", "tagEuids");
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Queries a playback session by its sessionId string. Status, speed, pause and stop all name
	 * the session this way, while playbackPlay takes no session id.
	 */
	@Override
	public Response getPlaybackStatus(String sessionId) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("sessionId").append("=").append(sessionId);
			
			String resData = requestRestGET(url + "/rest/playback.json?action=get.playback.status", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends the session id together with an int speed to set.playback.speed.
	 */
	@Override
	public Response setPlaybackSpeed(String sessionId, int speed) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("sessionId").append("=").append(sessionId).append("&");
			request.append("speed").append("=").append(speed);
			
			String resData = requestRestGET(url + "/rest/playback.json?action=set.playback.speed", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Starts playback for a plan, day and int time window. A null euids becomes an empty value,
	 * leaving the tag list blank.
	 */
	@Override
	public Response playbackPlay(int planId, String day, int startTime, int endTime, String euids) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("startTime").append("=").append(startTime).append("&");
			request.append("endTime").append("=").append(endTime).append("&");
			request.append("euids").append("=").append(euids == null ? "" : euids);
			
			String resData = requestRestGET(url + "/rest/playback.json?action=play.playback", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends only the session id, to pause.playback.
	 */
	@Override
	public Response playbackPause(String sessionId) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("sessionId").append("=").append(sessionId);
			
			String resData = requestRestGET(url + "/rest/playback.json?action=pause.playback", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends only the session id, to stop.playback.
	 */
	@Override
	public Response playbackStop(String sessionId) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("sessionId").append("=").append(sessionId);
			
			String resData = requestRestGET(url + "/rest/playback.json?action=stop.playback", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Paged position log query that adds an algorithm code. The tag filter goes out under the key
	 * tagEuid, and null becomes an empty value.
	 */
	@Override
	public Response getPositionLogs(int planId, int startNum, int scaleNum, String day, int hour, int algorithm, String tagEuid) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("startNum").append("=").append(startNum).append("&");
			request.append("scaleNum").append("=").append(scaleNum).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("hour").append("=").append(hour).append("&");
			request.append("algorithm").append("=").append(algorithm).append("&");
			request.append("tagEuid").append("=").append(tagEuid == null ? "" : tagEuid);
			
			String resData = requestRestGET(url + "/rest/position.json?action=get.position.logs", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Month listing of error days, the error counterpart of getHistoryDays. sortType is appended
	 * as given, with no default.
	 */
	@Override
	public Response getErrorDays(int planId, int year, int month, String sortType) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("year").append("=").append(year).append("&");
			request.append("month").append("=").append(month).append("&");
			request.append("sortType").append("=").append(sortType);
			
			String resData = requestRestGET(url + "/rest/error.json?action=get.error.days", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * A null euid becomes an empty value, but sortType is appended as given. This differs from
	 * getHistoryHours, which defaults sortType to DESC.
	 */
	@Override
	public Response getErrorHours(int planId, String day, String euid, String sortType) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("euid").append("=").append(euid == null ? "" : euid).append("&");
			request.append("sortType").append("=").append(sortType);
			
			String resData = requestRestGET(url + "/rest/error.json?action=get.error.hours", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Error-tag listing for one hour; the tags key in the reply is renamed to tagEuids before
	 * binding, as in getHistoryTags.
	 */
	@Override
	public Response getErrorTags(int planId, String day, int hour) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("hour").append("=").append(hour);
			
			String resData = requestRestGET(url + "/rest/error.json?action=get.error.tags", request.toString());
			
			resData = resData.replaceAll("tags", "tagEuids");
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Paged error log query. errorType is an int, errorLevel is a string appended as given, and a
	 * null euid becomes an empty value.
	 */
	@Override
	public Response getErrorLogs(int planId, int startNum, int scaleNum, String day, int hour, int errorType, String errorLevel, String euid) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("startNum").append("=").append(startNum).append("&");
			request.append("scaleNum").append("=").append(scaleNum).append("&");
			request.append("day").append("=").append(day).append("&");
			request.append("hour").append("=").append(hour).append("&");
			request.append("errorType").append("=").append(errorType).append("&");
			request.append("errorLevel").append("=").append(errorLevel).append("&");
			request.append("euid").append("=").append(euid == null ? "" : euid);
			
			String resData = requestRestGET(url + "/rest/error.json?action=get.error.logs", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Every string filter maps null to an empty value, so all five keys are always present, for
	 * example startDay=&endDay=&startTime=&endTime=&euid= when all are null.
	 */
	@Override
	public Response getStatisticsPlan(String startDay, String endDay, String startTime, String endTime, String euid) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("startDay").append("=").append(startDay == null ? "" : startDay).append("&");
			request.append("endDay").append("=").append(endDay == null ? "" : endDay).append("&");
			request.append("startTime").append("=").append(startTime == null ? "" : startTime).append("&");
			request.append("endTime").append("=").append(endTime == null ? "" : endTime).append("&");
			request.append("euid").append("=").append(euid == null ? "" : euid);
			
			String resData = requestRestGET(url + "/rest/history.json?action=get.history.plan.chart", request.toString());
			
			// The reply lists its data under historys; renaming every occurrence of that text
			// makes the data bind to the planChart property instead.
			resData = resData.replaceAll("historys", "planChart");
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Built in the same way as getStatisticsPlan, but it calls the zone chart action and renames
	 * historys to zoneChart.
	 */
	@Override
	public Response getStatisticsZone(String startDay, String endDay, String startTime, String endTime, String euid) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("startDay").append("=").append(startDay == null ? "" : startDay).append("&");
			request.append("endDay").append("=").append(endDay == null ? "" : endDay).append("&");
			request.append("startTime").append("=").append(startTime == null ? "" : startTime).append("&");
			request.append("endTime").append("=").append(endTime == null ? "" : endTime).append("&");
			request.append("euid").append("=").append(euid == null ? "" : euid);
			
			String resData = requestRestGET(url + "/rest/history.json?action=get.history.zone.chart", request.toString());
			
			resData = resData.replaceAll("historys", "zoneChart");
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Sends only a day range and an int userId. Its reply is renamed to zoneChart as well, so the
	 * result lands in the same Response property that getStatisticsZone fills.
	 */
	@Override
	public Response getStatisticsUserZone(String startDay, String endDay, int userId) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("startDay").append("=").append(startDay == null ? "" : startDay).append("&");
			request.append("endDay").append("=").append(endDay == null ? "" : endDay).append("&");
			
			request.append("userId").append("=").append(userId);
			
			String resData = requestRestGET(url + "/rest/history.json?action=get.history.user.zone.chart", request.toString());
			
			resData = resData.replaceAll("historys", "zoneChart");
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Visit chart over a day range; null days become empty values, and users in the reply is
	 * renamed to visitChart.
	 */
	@Override
	public Response getStatisticsUserVisit(String startDay, String endDay) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("startDay").append("=").append(startDay == null ? "" : startDay).append("&");
			request.append("endDay").append("=").append(endDay == null ? "" : endDay);
			
			String resData = requestRestGET(url + "/rest/history.json?action=get.history.user.chart", request.toString());
			
			resData = resData.replaceAll("users", "visitChart");
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Calls the service chart action for success data; items in the reply is renamed to
	 * successChart.
	 */
	@Override
	public Response getStatisticsSuccess(int planId, String startDay, String endDay, String startTime, String endTime) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("startDay").append("=").append(startDay == null ? "" : startDay).append("&");
			request.append("endDay").append("=").append(endDay == null ? "" : endDay).append("&");
			request.append("startTime").append("=").append(startTime == null ? "" : startTime).append("&");
			request.append("endTime").append("=").append(endTime == null ? "" : endTime);
			
			String resData = requestRestGET(url + "/rest/service.json?action=get.service.chart.success", request.toString());
			
			resData = resData.replaceAll("items", "successChart");
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * Hourly chart for a single day. A null day or euid becomes an empty value, and items is
	 * renamed to hourlyChart.
	 */
	@Override
	public Response getStatisticsSuccessTime(int planId, String day, String euid) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("day").append("=").append(day == null ? "" : day).append("&");
			request.append("euid").append("=").append(euid == null ? "" : euid);
			
			String resData = requestRestGET(url + "/rest/service.json?action=get.service.chart.time", request.toString());
			
			resData = resData.replaceAll("items", "hourlyChart");
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * RAP chart over a day and time window; items in the reply is renamed to rapChart.
	 */
	@Override
	public Response getStatisticsRap(int planId, String startDay, String endDay, String startTime, String endTime, String euid) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("startDay").append("=").append(startDay == null ? "" : startDay).append("&");
			request.append("endDay").append("=").append(endDay == null ? "" : endDay).append("&");
			request.append("startTime").append("=").append(startTime == null ? "" : startTime).append("&");
			request.append("endTime").append("=").append(endTime == null ? "" : endTime).append("&");
			request.append("euid").append("=").append(euid == null ? "" : euid);
			
			String resData = requestRestGET(url + "/rest/service.json?action=get.service.chart.rap", request.toString());
			
			resData = resData.replaceAll("items", "rapChart");
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}

	/**
	 * The reply is bound without any rename. The pairs go out in the order startDay, startTime,
	 * endDay, endTime, which differs from the other statistics calls, but each value is still sent
	 * under its own key.
	 */
	@Override
	public Response getStatisticsError(int planId, String startDay, String endDay, String startTime, String endTime, String euid) {
		Response response = new Response();
		
		try {
			StringBuffer request = new StringBuffer();
			request.append("planId").append("=").append(planId).append("&");
			request.append("startDay").append("=").append(startDay == null ? "" : startDay).append("&");
			request.append("startTime").append("=").append(startTime == null ? "" : startTime).append("&");
			request.append("endDay").append("=").append(endDay == null ? "" : endDay).append("&");
			request.append("endTime").append("=").append(endTime == null ? "" : endTime).append("&");
			request.append("euid").append("=").append(euid == null ? "" : euid);
			
			String resData = requestRestGET(url + "/rest/error.json?action=get.error.chart", request.toString());
			
			response = new ObjectMapper().readValue(resData, new TypeReference<Response>(){});
			
		} catch (ConnectException e) {
			response.setResult("error.connection");
		} catch (SocketTimeoutException e) {
			response.setResult("error.connection");
		} catch (JsonProcessingException e) {
			response.setResult("error.system");
		} catch (IOException e) {
			response.setResult("error.system");
		}
		
		return response;
	}
	
	/**
	 * Subscribes the listener to position updates over the shared websocket client. The calling
	 * thread is held until the connection reports ready.
	 */
	@Override
	public void liveStreamPostion(LiveStreamListener listener) {
        if(live == null){
        	live = new RTLSLiveStream("ws://"+url.replaceAll("http://", "") + "/rtls/socket");
        }

        // connect is called on every subscribe call, including when the shared client was created
        // by an earlier call.
        live.connect();
        // Spins on isConnected with an empty loop body and no timeout, holding the calling thread
        // until the connection reports ready. As a result, subscribe is never issued on a stream
        // that has not reported connected.
        while (!live.isConnected()){}
        // Subscriptions made through any of the three live methods share one client, so a client
        // can listen to several queues at once.
        live.subscribe("/queue/position", listener);
	}

	/**
	 * Same sequence as liveStreamPostion, but the listener is subscribed to the error queue.
	 */
	@Override
	public void liveStreamError(LiveStreamListener listener) {
        if(live == null){
        	live = new RTLSLiveStream("ws://"+url.replaceAll("http://", "") + "/rtls/socket");
        }
        
        live.connect();
        while (!live.isConnected()){}
        live.subscribe("/queue/error", listener);
	}
	
	/**
	 * Same sequence as liveStreamPostion, but the listener is subscribed to the playback queue.
	 */
	@Override
	public void liveStreamPlayback(LiveStreamListener listener) {
        if(live == null){
        	live = new RTLSLiveStream("ws://"+url.replaceAll("http://", "") + "/rtls/socket");
        }
        
        live.connect();
        while (!live.isConnected()){}
        live.subscribe("/queue/playback", listener);
	}
	
	/**
	 * Closes the shared client if one was created. The field is not reset to null, so a later
	 * live-stream call reuses the same client and calls connect on it again.
	 */
	@Override
	public void lieveStreamClose() {
		if(live != null) {
			live.close();
		}
	}
}
