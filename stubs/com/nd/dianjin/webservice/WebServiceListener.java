package com.nd.dianjin.webservice;

/**
 * Stand-in for DianJin's answer callback: type 0 is success.
 */
public interface WebServiceListener<T> {

	public void onResponse(int type, T obj);
}
