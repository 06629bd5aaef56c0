/*
 * Sends one engine call as an HTTP POST to the URL that BwpServerUtil gives for the method name,
 * and returns the engine's reply content. Headers carry the local host address, the transaction
 * id, the invoke index and the tenant id. Arguments are form-encoded by buildParams using the keys
 * in ParamName. The JSON reply is read into an EngineResponse: SUCCESS returns its content, FAILED
 * is rebuilt into a thrown BwpEngineException by buildException, and any other code, a non-200
 * status or an IOException raises BwpClientException.
 */
package com.torritro.bwp.client.util;

import com.torritro.bwp.BwpEngineException;
import com.torritro.bwp.constants.BwpClient;
import com.torritro.bwp.exception.BwpClientException;
import com.torritro.bwp.exception.ExpCode;
import com.torritro.bwp.modle.response.EngineResponse;
import com.torritro.bwp.modle.response.ExceptionContent;
import com.torritro.bwp.service.startflow.util.SerializeUtils;
import com.torritro.bwp.support.Tenant;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RequestExecutor {

	/**
	 * When args is non-empty, methodName must name a ParamName constant. Otherwise valueOf throws
	 * IllegalArgumentException, which escapes unwrapped because only IOException is caught.
	 */
	public static String execute(CloseableHttpClient client, String methodName, String txId, String invokeIndex, Object... args) throws BwpEngineException {

		HttpResponse response = null;
		try {
			HttpPost httpPost = new HttpPost(BwpServerUtil.getURL(methodName));
			// getLocalHost can throw UnknownHostException, an IOException, so a host lookup
			// failure ends in the "05" error before any request is sent.
			httpPost.setHeader(BwpClient.CLIENT_IP, InetAddress.getLocalHost().getHostAddress());
			httpPost.setHeader(BwpClient.TX_ID, txId);
			httpPost.setHeader(BwpClient.TX_INDEX, invokeIndex);
			httpPost.setHeader(BwpClient.TENANT_ID, Tenant.tenantId);
			// With no arguments the POST is sent with no body at all.
			if (args != null && args.length > 0) {
				List<NameValuePair> params =buildParams(methodName, args);
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}

			response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// the body is read off first so that the pooled connection is given back
				EntityUtils.consume(response.getEntity());
				throw new BwpClientException(ExpCode.REST_CLIENT, "03",
						"连接BWP服务端发生错误！Failed with HTTP error code : " + response.getStatusLine().getStatusCode()
								+ ", error message :" + response.getStatusLine().getReasonPhrase());
			}
			HttpEntity entity = response.getEntity();
			// toString reads the whole body into memory; the consume that follows makes sure the
			// stream is closed.
			String json = EntityUtils.toString(entity);
			EntityUtils.consume(entity);
			EngineResponse engineResponse = SerializeUtils.unserialize(json, EngineResponse.class);
			if (EngineResponse.SUCCESS == engineResponse.getCode()) {
				return engineResponse.getContent();
			}
			// A response code that is neither SUCCESS nor FAILED becomes error "04" without its
			// content being read.
			if (EngineResponse.FAILED != engineResponse.getCode()) {
				throw new BwpClientException(ExpCode.REST_CLIENT, "04", "BWP服务端响应发生错误！");

			}
			// a FAILED response carries a serialized server-side exception, rethrown here
			return buildException(engineResponse.getContent());
		} catch (IOException e) {
			// The trace is printed here and then also kept as the cause of the wrapped exception.
			e.printStackTrace();
			throw new BwpClientException(ExpCode.REST_CLIENT, "05", "连接BWP服务端失败！", e);
		} 
	}
	
	/**
	 * Always throws, so the String return type never yields a value. The cause class is loaded by
	 * name and must have a constructor taking one String. Any failure along the way lands in the
	 * catch, including a missing class, a missing constructor, or a class that is not an Exception
	 * and so fails the cast.
	 */
	private static String buildException(String result) throws BwpEngineException {
		ExceptionContent exception = SerializeUtils.unserialize(result, ExceptionContent.class);
		if(exception.getCauseType() != null){
			Exception cause = null;
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Exception> exceptiontype = (Class<? extends Exception>) Class.forName(exception.getCauseType());
				Constructor<?> constructor = exceptiontype.getDeclaredConstructor(String.class);
				cause = (Exception)constructor.newInstance(exception.getCauseMessage());
				// Replaces the local frames with the server's frames, so the trace points into
				// server code.
				cause.setStackTrace(exception.getStackTrace());
			} catch (Exception e) {
				// the cause type cannot be rebuilt locally, so its name and message are folded into the message
				BwpEngineException engException = new BwpEngineException((new StringBuffer(exception.getMessage()).append("\n").append("Caused by: ").append(exception.getCauseType()).append(":").append(exception.getCauseMessage())).toString());
				engException.setStackTrace(exception.getStackTrace());
				throw engException;
			}
			throw new BwpEngineException(exception.getMessage(),cause);
		}else{
			// With no cause type only the message is copied; the stack trace stays the local one.
			throw new BwpEngineException(exception.getMessage());
		}
	}

	/**
	 * Pairs arguments with keys by index. For example, finishActivity with ("p1","a2","u3") gives
	 * processInstId=p1, activityInstId=a2 and userId=u3. Strings are sent as they are, other
	 * objects are serialized, and null yields a pair with a null value. More arguments than keys
	 * throws IndexOutOfBoundsException at get.
	 */
	private static List<NameValuePair> buildParams(String methodName,Object[] args) {

		List<String> paramNames = new ArrayList<String>(Arrays.asList(ParamName.valueOf(methodName).getParamName().split(",")));
		List<Object> paramValues = new ArrayList<Object>(Arrays.asList(args));
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		int index = 0;
		while (index < paramValues.size()) {
			String jsonParam = null;
			Object paramValue = paramValues.get(index);
			if (paramValue == null) {
				jsonParam = null;
			} else if (paramValue instanceof String) {
				jsonParam = paramValue.toString();
			} else {
				jsonParam = SerializeUtils.serialize(paramValue);
			}
			nvps.add(new BasicNameValuePair(paramNames.get(index), jsonParam));
			index++;
		}
		return nvps;
	}

}
