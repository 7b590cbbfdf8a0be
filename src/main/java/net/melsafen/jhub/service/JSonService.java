/*
 * Synchronous JSON-over-HTTP calls. callStreamSyncService serializes the request with a Gson that
 * formats dates using PATTERN, posts it as the form field "param" with ticket, stan, sign and
 * callerId headers, and streams the reply into an OutputStream. callBinSyncService collects that
 * reply as bytes, and callJSonSyncService decodes it as UTF-8 and parses it into the requested
 * type. Failures come back as a response object with an error code instead of an exception: the
 * network code, 98 when the download recorded none, or 99 for an empty reply or a parse error.
 * Gson, the date format and the key are created on first use and cached per instance.
 */
package net.melsafen.jhub.service;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.melsafen.download.Download;
import net.melsafen.download.DownloadEvent;
import net.melsafen.download.DownloadListener;
import net.melsafen.download.Downloader;
import net.melsafen.download.RESTDownloader;
import net.melsafen.download.RESTParam;
import net.melsafen.jhub.CharkhoneSdkApp;
import net.melsafen.jhub.exception.NetworkException;
import net.melsafen.jhub.json.SonSuccess;

public class JSonService {
	
	public static final String TAG = "JSonService";
	private Gson gsonInstance;
	private RSAPrivateKey signKey;
	private SimpleDateFormat sdf;
	public static final String PATTERN = "yyyy/MM/dd HH:mm:ss";
	
	/**
	 * Signs the UTF-8 bytes of data, ticket and stan in that order, skipping nulls, with
	 * SHA256withRSA, and Base64-encodes the result without line breaks. Any exception leaves ret
	 * empty, so the sign header is then sent as an empty string.
	 */
	private String sign(String data, String ticket, String stan) {
		String ret = "";
		try {
			if (signKey == null)
				signKey = CharkhoneSdkApp.signKey;
			Signature sig = Signature.getInstance("SHA256withRSA");
			sig.initSign(signKey);
			if (data != null)
				sig.update(data.getBytes("UTF8"));
			if (ticket != null)
				sig.update(ticket.getBytes("UTF8"));
			if (stan != null)
				sig.update(stan.getBytes("UTF8"));
			byte[] s = sig.sign();
			ret = Base64.encodeToString(s, Base64.NO_WRAP);
		} catch (Exception e) {
		}

		return ret;
	}

	public byte[] callBinSyncService(String baseUrl, String serviceUrl, Object reqObject, String ticket) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		callStreamSyncService(baseUrl, serviceUrl, reqObject, baos, ticket);
		return baos.toByteArray();
	}

	public Object callJSonSyncService(String baseUrl, String serviceUrl, Object reqObject, Class returnType,
			String ticket) {

		try {
			byte[] data = callBinSyncService(baseUrl, serviceUrl, reqObject, ticket);
			String response = null;
			try {
				response = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}

			Object ret;
			// Building the error object needs returnType to be SonSuccess or a subclass with a
			// no-argument constructor. Otherwise a RuntimeException results; the catch below
			// retries, fails the same way, and the exception reaches the caller.
			if (response == null || response.length() == 0) {
				try {
					SonSuccess empty = (SonSuccess) returnType.newInstance();
					empty.setErrorCode(99);
					ret = empty;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			} else {
				ret = getGson().fromJson(response, returnType);
			}

			return ret;
		} catch (NetworkException e) {
			try {
				SonSuccess ret = (SonSuccess) returnType.newInstance();
				ret.setErrorCode(e.getErrorCode());
				return ret;
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		} catch (Throwable e) {
			Log.e(CharkhoneSdkApp.TAG, "JSonService#JsonSyntaxException and other unknown exception", e);
			try {
				SonSuccess ret = (SonSuccess) returnType.newInstance();
				ret.setErrorCode(99);
				return ret;
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}

	}

	public void callStreamSyncService(String baseUrl, String serviceUrl, Object reqObject, OutputStream out,
			String ticket) {
		Map<String, RESTParam> requestParams = null;

		if (reqObject != null) {
			requestParams = new HashMap<String, RESTParam>();
			// The whole request travels as one form field, and this same string is what gets
			// signed below, so the signature covers exactly the sent body.
			requestParams.put("param", new RESTParam(null, getGson().toJson(reqObject)));
		}

		Download download = new Download(baseUrl + serviceUrl, requestParams, Download.Method.POST);
		download.headers = new HashMap<String, String>();
		if (ticket != null && ticket.trim().length() > 0) {
			download.headers.put("ticket", ticket);
		}

		// A fresh random UUID per call goes into the signature, so two identical bodies still get
		// different signatures.
		String stan = UUID.randomUUID().toString();
		download.headers.put("stan", stan);
		String data = null;
		if (requestParams != null && requestParams.get("param") != null) {
			data = requestParams.get("param").getValue();
		}
		download.headers.put("sign", sign(data, ticket, stan));
		download.headers.put("callerId", CharkhoneSdkApp.getMe().getPackageName());
		download.setOutputStream(out);
		// Always true here; the method is public, so a subclass may override it.
		download.gzipped = shouldUseGzipForRequest();

		Downloader downloader = new RESTDownloader(download, new DownloadListener() {
			public void downloadUpdated(Download download, DownloadEvent event) {
				if (DownloadEvent.DOWNLOAD_FAIL.equals(event)) {
					// Throwing from the listener aborts startSync; the catch below turns the abort
					// into a NetworkException.
					throw new RuntimeException(download.errorMsg);
				}
			}
		});
		try {
			downloader.startSync();
		} catch (Exception e) {
			int errorCode = download.errorCode;
			// An error code of 0 means the download recorded none, so 98 is used instead.
			if (errorCode == 0)
				errorCode = 98;
			throw new NetworkException(errorCode);
		}
	}

	public Gson getGson() {
		if (gsonInstance == null) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			// A date string that does not match PATTERN deserializes to null rather than failing
			// the whole parse.
			gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
				@Override
				public Date deserialize(JsonElement json, Type typeOfT,
						JsonDeserializationContext context) {
					try {
						return getSDFInstance().parse(json.getAsString());
					} catch (ParseException e) {
						return null;
					}
				}
			});
			gsonBuilder.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
				@Override
				public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
					return src == null ? null : new JsonPrimitive(
							getSDFInstance().format(src));
				}
			});
			gsonInstance = gsonBuilder.create();
		}
		return gsonInstance;
	}
	
	public SimpleDateFormat getSDFInstance(){
		if (sdf == null)
			sdf = new SimpleDateFormat(PATTERN);
		return sdf;
	}

	public boolean shouldUseGzipForRequest() {
		return true;
	}

}
