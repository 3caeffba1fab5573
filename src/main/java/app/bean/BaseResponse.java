package app.bean;

import androidx.annotation.Keep;

/**
 * The envelope of the pay server's JSON answers: a result code and a message.
 */
@Keep
public class BaseResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
