/*
 * Program entry that constructs one Test, whose constructor is empty, and then returns.
 */
package com.velnetix.rtls.client.api;

public class Test {
	public Test() {
		
	}
	
	public static void main(String[] args) {
		new Test();
	}
}
