/*
 * A JSONObject that stores the message under the errMsg key and also keeps the message and
 * permission as fields. A JSONException from put is only printed.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponse extends JSONObject {
    public final String message;
    public final PermissionHandler permission;

    public ErrorResponse(PermissionHandler permission, String message) throws RuntimeException,  Error {
        this.permission = permission;
        this.message = message;

        try{
            this.put("errMsg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
