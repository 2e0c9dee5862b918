/*
 * Checks HttpRequester's failure path. After the stub is reset and nobody has logged in, a form
 * POST to a URL that needs a session must fail with error type "2.unlogin" rather than succeed.
 * The callback must also be delivered on the main looper's thread, even though the request itself
 * runs in the background.
 */
package com.solvevan.driver.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvevan.driver.StubSupport;
import com.solvevan.driver.net.response.StringResData;
import com.solvevan.driver.util.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

	@Test
	public void loggedCallWithoutSessionFailsUnloginOnTheMainThread() {
		StubSupport.server();
		HttpRequest<StringResData> req = new HttpRequest<StringResData>();
		req.setUrl(ApiConstants.URL_GET_REAL_TIME_INFOS);
		req.setMethod(HttpMethod.POST);
		req.setContentType(ApiConstants.ContentType.FORM);
		req.setResponseType(StringResData.class);
		// Slot 0 holds the failure response and slot 1 the thread that delivered it; an array lets
		// the anonymous callback write both.
		final Object[] failed = new Object[2];
		new HttpRequester().send(req, new ResponseCallback<StringResData>() {
			@Override
			public void onSuccess(StringResData response) {
				throw new AssertionError("answered without a session");
			}

			@Override
			public void onFailure(StringResData response) {
				failed[0] = response;
				failed[1] = Thread.currentThread();
			}
		}, RuntimeEnvironment.getApplication());
		StubSupport.await(() -> failed[0] != null);
		assertEquals("2.unlogin", ((StringResData) failed[0]).getErrorType());
		assertSame(Looper.getMainLooper().getThread(), failed[1]);
	}
}
