/*
 * Holds an Android Handler in a Serializable bean, with a plain getter and setter.
 */
package com.ixvera.wash.bean;

import android.os.Handler;

import java.io.Serializable;

public class HandlerActivity implements Serializable {

	Handler handler;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	
}
