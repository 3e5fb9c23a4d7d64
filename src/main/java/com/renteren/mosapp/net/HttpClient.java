/*
 * Sends a single HTTP request on a background AsyncTask and reports the outcome to a Handler as a
 * Message whose Bundle holds a state flag, the request code and, on success, the response text.
 * doBusiness passes the method, URL, parameter and request code as four strings to
 * NetworkAsyncTask. doInBackground opens an HttpURLConnection, writes a body in the POST modes,
 * reads the response only on HTTP 200, and gathers everything into a map that onPostExecute turns
 * into the message. The caller Handler is shared through mCaller, and mContext is read only when
 * an XML body is loaded from assets. Static helpers build URL-encoded form strings and parse JSON
 * with one fixed Gson setup.
 */
package com.renteren.mosapp.net;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 网络请求客户端
 */
public class HttpClient {
    /**
     * Both constants serve two roles: as message.what in every message this class sends, and as
     * the value under the "state" key that tells success from failure.
     */
    public static final int NET_SUCCESS = 1;
    public static final int NET_FAIL = 0;
    // 请求方式
    public enum HttpMethod {
        /**
         * Each constant's string equals its own name, so doInBackground can turn toString() back
         * into the constant with valueOf. A constant whose string differed would make valueOf
         * throw before the request's try block.
         */
        NETWORK_GET("NETWORK_GET"), NETWORK_POST_KEY_VALUE("NETWORK_POST_KEY_VALUE"), NETWORK_POST_XML(
                "NETWORK_POST_XML"), NETWORK_POST_JSON("NETWORK_POST_JSON");
        // 定义私有变量
        private String mHttpMethod;

        // 构造函数，枚举类型只能为私有
        HttpMethod(String httpMethod) {
            this.mHttpMethod = httpMethod;
        }

        @Override
        public String toString() { return this.mHttpMethod; }
    }

    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    /**
     * 默认请求编码UTF-8
     */
    public static final Charset DEFAULT_PARAMS_ENCODING = StandardCharsets.UTF_8;

    /**
     * Needed only when an XML body is read from the assets folder; a null context makes that body
     * null.
     */
    Context mContext = null;
    /**
     * Set by doBusiness and read by onPostExecute; while it is null, no result message is sent.
     */
    private Handler mCaller = null;

    /**
     * 网络请求工作线程
     */
    private final NetworkAsyncTask networkAsyncTask;


    /**
     * Each client owns exactly one task, which is why one client carries one request.
     */
    public HttpClient(Context context) {
        this.mContext = context;
        this.networkAsyncTask = new NetworkAsyncTask();
    }

    /**
     * Returns at once; the result comes back later through caller, not as a return value.
     */
    public void doBusiness(HttpMethod httpMethod, String url, String param, API.RequestCode requestCode, Handler caller) {
        try {
            // The task is created once per client and an AsyncTask can run only once, so each
            // HttpClient serves one request. A second call throws inside execute, before the first
            // request's caller is replaced, and the catch reports NET_FAIL to the second caller.
            // The four arguments must keep this order, because doInBackground reads them as
            // params[0] to params[3].
            networkAsyncTask.execute(httpMethod.toString(), url, param, requestCode.toString());
            // This is set after execute returns. When doBusiness runs on the main thread,
            // onPostExecute is queued on that same thread, so the field is already set by the time
            // it is read.
            this.mCaller = caller;
        } catch (Exception e) {
            // With a null caller, a failed start is silent.
            if (caller != null) {
                Message message = new Message();
                // what stays NET_SUCCESS even here; handlers must read the "state" value, which is
                // NET_FAIL (0) on this path.
                message.what = NET_SUCCESS;
                Bundle data = new Bundle();
                data.putInt("state", NET_FAIL);
                data.putString(API.REQUEST_CODE, requestCode.toString());
                message.setData(data);
                caller.sendMessage(message);
            }
        }
    }


    /**
     * 根据字符串解析Json请求结果
     */
    public static <T> T parseJsonResultByString(String resultStr, Type clazz) {
        // The same Gson settings apply as in the other helpers. Fields typed Object receive
        // numbers as LazilyParsedNumber, and dates must match the yyyy-MM-dd HH:mm:ss pattern.
        return getGson().fromJson(resultStr, clazz);
    }

    /**
     * 构建Post请求的key-value参数
     *
     * @param param 明文参数
     */
    public static String buildKVParam(Object param) {
        Gson gson = getGson();
        // The object goes to JSON and back into a map so that every serialized field becomes one
        // key. Gson leaves out null fields by default, so no value here is null. With the lazy
        // number policy, an int field 3 stays "3" rather than "3.0".
        Map<String, Object> jsonMap = gson.fromJson(gson.toJson(param), HashMap.class);
        StringBuilder paramStr = new StringBuilder();

        // Pair order follows the map's iteration order, not the field declaration order.
        List<String> keys = new ArrayList<String>(jsonMap.keySet());
        // The loop stops one key early so that only the last pair, added below, goes without a
        // trailing "&".
        for (int keyIndex = 0; keyIndex < keys.size() - 1; keyIndex++) {
            String key = keys.get(keyIndex);
            paramStr.append(buildKeyValue(key, jsonMap.get(key).toString(), true)).append("&");
        }
        // The object must have at least one non-null field. With none, size() - 1 is -1 and get
        // throws IndexOutOfBoundsException. For example, fields name "a b" and age 3 give the
        // pairs name=a+b and age=3 joined by "&".
        String key = keys.get(keys.size() - 1);
        paramStr.append(buildKeyValue(key, jsonMap.get(key).toString(), true));
        return paramStr.toString();
    }

    /**
     * Only the value is URL-encoded; the key is appended as given.
     */
    private static String buildKeyValue(String key, String value, boolean encode) {
        StringBuilder kv = new StringBuilder();
        kv.append(key).append("=");
        if (encode) {
            try {
                // UTF-8 is a charset every Java platform must support, so the fallback below is
                // not reached for this encoding.
                kv.append(URLEncoder.encode(value, DEFAULT_PARAMS_ENCODING.name()));
            } catch (UnsupportedEncodingException e) {
                kv.append(value);
            }
        } else {
            kv.append(value);
        }
        return kv.toString();
    }

    /**
     * 获取自定义的Gson
     */
    private static Gson getGson() {
        // A new Gson is built on every call, so each caller gets the same settings.
        GsonBuilder builder = new GsonBuilder();
        builder.setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER);
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        return builder.create();
    }

    /**
     * 负责网络请求的异步任务
     * 参数说明：
     *      参数1：请求方式，使用枚举HttpMethod
     *      参数2：请求地址
     *      参数3：请求参数
     *      参数4：请求Code，此Code标识请求的模块接口
     */
    class NetworkAsyncTask extends AsyncTask<String, Integer, Map<String, Object>> {
        /**
         * Runs on a worker thread. Every exception inside the try is printed and swallowed, so
         * this method still returns a map with whatever was collected before the failure.
         */
        @Override
        protected Map<String, Object> doInBackground(String... params) {
            Map<String, Object> result = new HashMap<>();
            // valueOf stands outside the try, so an unknown method string escapes this method
            // instead of producing a partial result.
            HttpMethod method = HttpMethod.valueOf(params[0]);
            String requestHeader = null;
            String responseHeader = null;
            byte[] requestBody = null;
            byte[] responseBody = null;
            HttpURLConnection conn = null;
            // url is declared before the try so that it can still be reported after a failure.
            URL url = null;
            try {
                url = new URL(params[1]);
                // 根据请求方式的不同，进行打开链接
                if (HttpMethod.NETWORK_GET.equals(method)) {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // 设置连接超时的时间 15秒
                    conn.setConnectTimeout(15 * 1000);
                    // 设置读取超时的时间 60秒
                    conn.setReadTimeout(60 * 1000);
                    // 设置输入流，获取服务端返回的数据
                    conn.setDoInput(true);
                    // 注意header参数的设置，要放在下方的connect方法之前，切记切记
                    conn.setRequestProperty("action", HttpMethod.NETWORK_GET.toString());
                    conn.setUseCaches(false);
                    // Request headers are captured before connect, because HttpURLConnection
                    // refuses getRequestProperties with IllegalStateException once connected.
                    requestHeader = getReqeustHeader(conn);
                    conn.connect();
                    // Any other status, such as 404 or even 201, leaves responseBody null, and
                    // onPostExecute then reports state NET_FAIL.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        responseBody = getBytesByInputStream(conn.getInputStream());
                        responseHeader = getResponseHeader(conn);
                    }
                } else if (HttpMethod.NETWORK_POST_KEY_VALUE.equals(method)) {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    // 设置连接超时的时间 15秒
                    conn.setConnectTimeout(15 * 1000);
                    // 设置读取超时的时间 60秒
                    conn.setReadTimeout(60 * 1000);
                    // 发送请求参数，设置输出流，允许写出数据
                    conn.setDoOutput(true);
                    // 设置输入流，获取服务端返回的数据
                    conn.setDoInput(true);
                    // 设置参数类型，注意header参数的设置，要放在获取输出流之前，切记切记
                    conn.setRequestProperty(HEADER_CONTENT_TYPE, "application/x-www-form-urlencoded");
                    conn.setRequestProperty("action", HttpMethod.NETWORK_POST_KEY_VALUE.toString());
                    requestHeader = getReqeustHeader(conn);
                    // 写入传递的参数
                    OutputStream os = conn.getOutputStream();
                    if (null != os) {
                        // The parameter is sent as UTF-8 bytes exactly as given, normally a string
                        // built by buildKVParam. A null parameter throws here and lands in the
                        // general catch.
                        requestBody = params[2].getBytes(DEFAULT_PARAMS_ENCODING);
                        os.write(requestBody);
                        // 必须进行下面的步骤
                        os.flush();
                        os.close();
                    }
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        responseBody = getBytesByInputStream(conn.getInputStream());
                        responseHeader = getResponseHeader(conn);
                    }
                } else if (HttpMethod.NETWORK_POST_XML.equals(method)) {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    // 设置连接超时的时间 15秒
                    conn.setConnectTimeout(15 * 1000);
                    // 设置读取超时的时间 60秒
                    conn.setReadTimeout(60 * 1000);
                    // 发送请求参数，设置输出流，允许写出数据
                    conn.setDoOutput(true);
                    // 设置输入流，获取服务端返回的数据
                    conn.setDoInput(true);
                    // 注意header参数的设置，要放在获取输出流之前，切记切记
                    conn.setRequestProperty("action", HttpMethod.NETWORK_POST_XML.toString());
                    requestHeader = getReqeustHeader(conn);
                    // 写入传递的参数
                    OutputStream os = conn.getOutputStream();
                    if (null != os) {
                        // In XML mode, the third parameter names an asset file whose bytes form
                        // the body. If the asset cannot be read, this is null, write throws, and
                        // the general catch takes over.
                        requestBody = getBytesFromAssets(params[2]);
                        os.write(requestBody);
                        // 必须进行下面的步骤
                        os.flush();
                        os.close();
                    }
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        responseBody = getBytesByInputStream(conn.getInputStream());
                        responseHeader = getResponseHeader(conn);
                    }
                } else if (HttpMethod.NETWORK_POST_JSON.equals(method)) {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    // 设置连接超时的时间 15秒
                    conn.setConnectTimeout(15 * 1000);
                    // 设置读取超时的时间 60秒
                    conn.setReadTimeout(60 * 1000);
                    // 发送请求参数，设置输出流，允许写出数据
                    conn.setDoOutput(true);
                    // 设置输入流，获取服务端返回的数据
                    conn.setDoInput(true);
                    // 设置参数类型
                    conn.setRequestProperty(HEADER_CONTENT_TYPE, "application/json; charset=UTF-8");
                    // Asks the server for a JSON reply; nothing in the response handling depends
                    // on it.
                    conn.setRequestProperty("Accept", "application/json");
                    // 注意header参数的设置，要放在获取输出流之前，切记切记
                    conn.setRequestProperty("action", HttpMethod.NETWORK_POST_JSON.toString());
                    requestHeader = getReqeustHeader(conn);
                    // 写入传递的参数
                    OutputStream os = conn.getOutputStream();
                    if (null != os) {
                        requestBody = params[2].getBytes(DEFAULT_PARAMS_ENCODING);
                        os.write(requestBody);
                        // 必须进行下面的步骤
                        os.flush();
                        os.close();
                    }
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        responseBody = getBytesByInputStream(conn.getInputStream());
                        responseHeader = getResponseHeader(conn);
                    }
                }
            } catch (MalformedURLException e) {
                // Each catch only prints the trace; no exception reaches the caller, and failure
                // shows up as a missing responseBody.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    // Runs after the body has been fully copied into a byte array, so
                    // disconnecting loses nothing already read.
                    conn.disconnect();
                }
            }
            // 返回请求结果，出错时也返回已收集到的部分
            if (url != null) {
                result.put("url", url.toString());
            }
            // Always present, since method was resolved before the try.
            result.put("action", method.toString());
            String requestCode = params[3];
            if (requestCode != null) {
                result.put(API.REQUEST_CODE, requestCode);
            }
            if (requestHeader != null) {
                result.put("requestHeader", requestHeader);
            }
            if (requestBody != null) {
                result.put("requestBody", requestBody);
            }
            if (responseHeader != null) {
                result.put("responseHeader", responseHeader);
            }
            if (responseBody != null) {
                result.put("responseBody", responseBody);
            }
            return result;
        }


        @Override
        protected void onPostExecute(Map<String, Object> result) {
            // Runs on the main thread. The Bundle starts at NET_FAIL and turns into NET_SUCCESS
            // only when a body of any length was read.
            super.onPostExecute(result);
            if(mCaller != null) {
                Message message = new Message();
                message.what = NET_SUCCESS;
                Bundle data = new Bundle();
                data.putInt("state", NET_FAIL);
                // The request code is echoed back so that one Handler can tell apart the replies
                // to different requests.
                data.putString(API.REQUEST_CODE, (String) result.get(API.REQUEST_CODE));
                byte[] body = (byte[]) result.get("responseBody");
                if(body != null) {
                    // The body is always decoded as UTF-8, whatever charset the response declares.
                    data.putString("data", getStringByBytes(body));
                    data.putInt("state", NET_SUCCESS);
                }
                message.setData(data);
                mCaller.sendMessage(message );
            }
        }

        /**
         * 将请求Header转换为String表示
         */
        private String getReqeustHeader(HttpURLConnection conn) {
            // Each header becomes one "name:value" line ending in a newline; for example, the JSON
            // mode yields a Content-Type line, an Accept line and an action line.
            Map<String, List<String>> requestHeaderMap = conn.getRequestProperties();
            Iterator<String> requestHeaderIterator = requestHeaderMap.keySet().iterator();
            StringBuilder sbRequestHeader = new StringBuilder();
            while (requestHeaderIterator.hasNext()) {
                String requestHeaderKey = requestHeaderIterator.next();
                String requestHeaderValue = conn.getRequestProperty(requestHeaderKey);
                sbRequestHeader.append(requestHeaderKey).append(":").append(requestHeaderValue).append("\n");
            }
            return sbRequestHeader.toString();
        }

        /**
         * 将响应Header转换为String表示
         */
        private String getResponseHeader(HttpURLConnection conn) {
            StringBuilder sbResponseHeader = new StringBuilder();
            // Index 0 is the status line, whose key is null, so the first line reads like
            // "null:HTTP/1.1 200 OK". A repeated name has a line of its own, so the loop runs
            // until there is no field at the index.
            for (int i = 0; conn.getHeaderField(i) != null; i++) {
                String responseKey = conn.getHeaderFieldKey(i);
                String responseValue = conn.getHeaderField(i);
                sbResponseHeader.append(responseKey).append(":").append(responseValue).append("\n");
            }
            return sbResponseHeader.toString();
        }
        /**
         * 将字节数组转换为字符串
         */
        private String getStringByBytes(byte[] bytes) {
            // Decodes as UTF-8, the same charset used to encode request bodies.
            return new String(bytes, DEFAULT_PARAMS_ENCODING);
        }

        /**
         * 根据输入流获取字节数组
         */
        private byte[] getBytesByInputStream(InputStream inputStream) {
            // Copies the whole stream into memory. It returns null if reading fails, and it closes
            // the given stream in every case.
            BufferedInputStream in = null;
            ByteArrayOutputStream out = null;
            BufferedOutputStream writer = null;

            in = new BufferedInputStream(inputStream);
            out = new ByteArrayOutputStream();
            writer = new BufferedOutputStream(out);

            byte[] buffer = new byte[8192];
            int count = 0;
            byte[] result = null;
            try {
                // read returns -1 at end of stream. With an 8192-byte buffer it never returns 0,
                // so the loop ends only at the end of the stream or on an exception.
                while ((count = in.read(buffer)) > 0) {
                    writer.write(buffer, 0, count);
                }
                // flush moves the buffered writer's last bytes into out before they are collected;
                // without it, the tail of the data could be missing.
                writer.flush();
                result = out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the writer also closes the ByteArrayOutputStream, which has no
                    // effect on the bytes already taken.
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * 从assets目录中读取文件
         */
        private byte[] getBytesFromAssets(String fileName) {
            // Without a context, or when the asset cannot be opened, the result is null.
            if (mContext != null) {
                AssetManager am = mContext.getAssets();
                try {
                    InputStream is = am.open(fileName);
                    return getBytesByInputStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * 根据字节数组解析XML响应结果
         */
        private String parseXmlResultByBytes(byte[] bytes) {
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            return "";
        }

        /**
         * 根据字节数组解析Json响应结果
         */
        private <T> T parseJsonResultByBytes(byte[] bytes, Type type) {
            // Decodes the bytes as UTF-8 and parses them with the shared Gson settings into the
            // given type.
            String json = getStringByBytes(bytes);
            return HttpClient.getGson().fromJson(json, type);
        }
    }
}
