/*
 * Runs one request as an AsyncTask. doInBackground calls requestWithRetry, which repeats
 * sendRequest and onResult and stores the final bean in the response field. sendRequest takes a
 * bean from BeanRegistry keyed by requestHolder.c() and checks connectivity through DeviceInfo. It
 * then posts the body, validates and parses the reply, and maps each exception to a status code
 * and error type on the bean. onPostExecute hands the stored bean, or a fallback, to the callback
 * on the main thread unless the task was cancelled.
 */
package request.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.updatesdk.sdk.service.c.a.a_2;
import com.huawei.updatesdk.sdk.service.c.a.c_2;
import com.huawei.updatesdk.sdk.service.c.a.d_2;

import device.info.DeviceInfo;
import network.http.HttpRequest;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestTask extends AsyncTask<c_2, Integer, d_2>
{
  protected c_2 requestHolder = null;
  private a_2 callback = null;
  private HttpRequest httpRequest = null;
  /**
   * Is never reset, so the limit of three retries applies across all calls on the same instance.
   */
  private int retryCount = 0;
  private d_2 response = null;
  
  public RequestTask(c_2 request, a_2 callback)
  {
    this.requestHolder = request;
    this.callback = callback;
  }
  
  /**
   * invoker->execute -> doInBackground
   */
  @Override
  protected d_2 doInBackground(c_2... holders)
  {
    this.requestHolder.c();
    d_2 responseBean = requestWithRetry();
    return responseBean;
  }
  
  /**
   * invoker->execute -> doInBackground -> requestWithRetry -> sendRequest
   */
  public final d_2 requestWithRetry()
  {
    d_2 resp;
    boolean retry;
    do
    {
      int retryCount = this.retryCount;
      resp = sendRequest();
      onResult(resp);
      // Retries only while not cancelled, n() is 1 or 2, and fewer than three retries have run.
      // The post-increment tests 0, 1 and 2 as true and 3 as false, so at most four sends happen.
      retry = (!isCancelled()) && ((resp.n() == 1) || (resp.n() == 2)) && (this.retryCount++ < 3);
    } while (retry);
    // onPostExecute reads this field, not its result parameter.
    this.response = resp;
    return resp;
  }
  
  /**
   * invoker->execute -> doInBackground -> requestWithRetry -> sendRequest -> REQUEST CGI
   */
  protected d_2 sendRequest()
  {
    String url = null;
    d_2 resp = null;
    try
    {
      resp = BeanRegistry.createBean(requestHolder.c());
      // An offline request returns status 3 with NO_NETWORK without touching the network.
      if (!DeviceInfo.isOnline())
      {
        resp.j(3);
        resp.k(d_2.a_2.NO_NETWORK);
        return resp;
      }
      String body = requestHolder.a();
      url = "https://store.hispace.hicloud.com/hwmarket/api/tlsApis";
      requestHolder.c();
      httpRequest = new HttpRequest();
      String response = httpRequest.post("https://store.hispace.hicloud.com/hwmarket/api/tlsApis", body, "UTF-8", getUrl()).getContent();
      // A reply that is empty, or not wrapped in braces after trimming, gets status 1 and
      // JSON_ERROR and is not parsed.
      if (isInvalidResponse(response))
      {
        resp.j(1);
        resp.k(d_2.a_2.JSON_ERROR);
        reportInvalidResponse(response, body, "https://store.hispace.hicloud.com/hwmarket/api/tlsApis");
        return resp;
      }
      parseResponse(response, resp);
      requestHolder.c();
      resp.f();
      return resp;
    }
    catch (ConnectException ex)
    {
      setError(resp, 1, d_2.a_2.CONNECT_EXCEPTION, ex);
      reportException(url, ex);
    }
    catch (SocketTimeoutException | ConnectTimeoutException ex)
    {
      setError(resp, 2, d_2.a_2.CONNECT_EXCEPTION, ex);
      reportException(url, ex);
    }
    catch (IOException ex)
    {
      setError(resp, 1, d_2.a_2.IO_EXCEPTION, ex);
      reportException(url, ex);
    }
    catch (IllegalArgumentException ex)
    {
      setError(resp, 5, d_2.a_2.PARAM_ERROR, ex);
      reportException(url, ex);
    }
    catch (IllegalAccessException ex)
    {
      setError(resp, 1, d_2.a_2.UNKNOWN_EXCEPTION, ex);
      reportException(url, ex);
    }
    catch (ArrayIndexOutOfBoundsException ex)
    {
      setError(resp, 6, d_2.a_2.NO_PROGUARD, ex);
    }
    catch (Exception ex)
    {
      if (resp != null) {
        resp.l(ex.toString());
      }
      reportException(url, ex);
    }
    // 未能创建响应对象时返回参数错误
    if (resp == null)
    {
      resp = new d_2();
      resp.j(5);
      resp.k(d_2.a_2.PARAM_ERROR);
    }
    return resp;
  }
  
  /**
   * invoker->execute -> doInBackground -> requestWithRetry -> sendRequest -> REQUEST CGI
   *                  -> postExecute
   */
  @Override
  protected void onPostExecute(d_2 result)
    {
      requestHolder.c();
      d_2 localData = response;
      if ((isCancelled()) || (callback == null)) {
        return;
      }
      // When no response was stored, the callback gets a fresh registry bean marked
      // UNKNOWN_EXCEPTION, or a plain bean marked PARAM_ERROR if the registry fails. Both get
      // status 1.
      if (localData == null)
      {
        try
        {
          localData = BeanRegistry.createBean(this.requestHolder.c());
        }
        catch (InstantiationException | IllegalAccessException ex)
        {
            requestHolder.c();
        }
        if (localData == null)
        {
          localData = new d_2();
          localData.k(d_2.a_2.PARAM_ERROR);
        }
        else
        {
          localData.k(d_2.a_2.UNKNOWN_EXCEPTION);
        }
        localData.j(1);
      }
      callback.a(requestHolder, localData);
    }
  
  /**
   * 解析json返回信息，转成ResponseBean实例
   * @param input json
   * @param bean ResponseBean
   * @return ResponseBean
   */
  private d_2 parseResponse(String input, d_2 bean)
  {
	  try {
		// On any listed exception the bean is returned without status 0, keeping whatever it held
		// before.
		bean.c(new JSONObject(input));
		bean.j(0);
	} catch (JSONException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
	}
    return bean;
  }
  
  protected String getUrl()
  {
	  throw null;
  }
  
  private boolean isInvalidResponse(String input)
  {
    // For example, " {\"a\":1} " passes while "[1]" or "" fails. Only the outer characters are
    // checked, not the JSON itself.
    return (TextUtils.isEmpty(input)) || (!(input.trim().startsWith("{") && input.trim().endsWith("}")));
  }
  
  public void onResult(d_2 responseBean)
  {
    throw null;
  }
  
  private void reportException(String paramString, Throwable paramThrowable)
  {
    paramThrowable.toString();
    requestHolder.c();
  }
  
  private void reportInvalidResponse(String paramString1, String paramString2, String paramString3)
  {
    if (TextUtils.isEmpty(paramString1)) {}
    
    requestHolder.c();
  }
    
    public final void executeOn(Executor paramExecutor)
    {
        // doInBackground ignores the holder passed here and reads the requestHolder field instead.
        executeOnExecutor(paramExecutor, new c_2[] { this.requestHolder });
    } 
  private void setError(d_2 bean, int unknownException, d_2.a_2 type, Throwable throwable)
  {
    // Does nothing when bean is null; the caller then builds a fallback bean.
    if (bean != null)
    {
      bean.j(unknownException);
      bean.k(type);
      bean.l(throwable.toString());
    }
  }
}
