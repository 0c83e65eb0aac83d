package app.json;

import com.alibaba.fastjson.JSON;

/**
 * Writes objects as JSON.
 */
public final class JsonSerializer {
    public String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
