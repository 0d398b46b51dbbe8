package com.norratec.artifact.bean;

/**
 * Generic response envelope. result is left untyped: fastjson fills it with a JSONObject,
 * JSONArray or plain value, and callers parse result.toString() into the bean they expect.
 */
public class ResultBean extends BaseBean {
    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
