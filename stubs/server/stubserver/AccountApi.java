// The backend stand-in's account calls: the image captcha and SMS codes (printed on its console, as a user reads them
// off the image or the phone), phone login, registration, third-party login and binding, password reset.
package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;
import static stubserver.Backend.text;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

public final class AccountApi {
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    /** The last code of kind ("captcha" or "sms") the stand-in issued, null if none. */
    public static String lastCode(Backend backend, String kind) {
        synchronized (backend) {
            List<JsonObject> codes = backend.records("codes");
            for (int i = codes.size() - 1; i >= 0; i--) {
                if (kind.equals(text(codes.get(i), "kind"))) {
                    return text(codes.get(i), "code");
                }
            }
            return null;
        }
    }

    static void register(Backend backend) {
        // a captcha image for the phone; its code is printed
        backend.on("api/common/getCodeImg", call -> {
            issue(backend, "captcha", call.param("telphone", ""), "", 4);
            return Backend.png(0xECEFF1);
        });
        // an SMS code for the phone once its captcha is right: type 1 registers or binds, 0 resets a registered phone
        backend.on("api/user/sendCode", call -> {
            String phone = call.param("telphone", ""), type = call.param("type", "1");
            JsonObject captcha = code(backend, "captcha", phone, "");
            backend.records("codes").remove(captcha);
            if (captcha == null || !text(captcha, "code").equalsIgnoreCase(call.param("imgCode", ""))) {
                return fail(400, "图形验证码错误");
            }
            if (type.equals("0") && backend.find("users", "telphone", phone) == null) {
                return fail(400, "该手机号未注册");
            }
            issue(backend, "sms", phone, type, 6);
            return ok(JsonNull.INSTANCE);
        });
        backend.on("api/user/login", call -> {
            JsonObject user = backend.find("users", "telphone", call.param("telphone", ""));
            if (user == null || !text(user, "password").equals(call.param("password", ""))) {
                return fail(400, "手机号或密码错误");
            }
            return ok(session(user));
        });
        // a new account for the phone with its SMS code; with type and openId bound to that platform's user
        backend.on("api/user/register", call -> {
            String phone = call.param("telphone", "");
            if (backend.find("users", "telphone", phone) != null) {
                return fail(400, "该手机号已注册");
            }
            if (!useSms(backend, phone, "1", call.param("code", ""))) {
                return fail(400, "验证码错误");
            }
            List<JsonObject> users = backend.records("users");
            int n = users.size() + 1;
            while (backend.find("users", "personId", "u" + n) != null) {
                n++;
            }
            JsonObject user = new JsonObject();
            user.addProperty("personId", "u" + n);
            user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("headPath", "");
            user.addProperty("signature", "");
            user.addProperty("integralNum", 0);
            user.addProperty("telphone", phone);
            user.addProperty("password", call.param("password", ""));
            user.addProperty("inviteCode", call.param("inviteCode", ""));
            // the other fields of a profile, blank until the user fills them in (sex 0: not given)
            for (String key : new String[] {"userName", "email", "residence", "wechart", "qq", "field"}) {
                user.addProperty(key, "");
            }
            for (String key : new String[] {"sex", "certified", "publishRight"}) {
                user.addProperty(key, 0);
            }
            if (!call.param("type", "").isEmpty()) {
                user.addProperty(call.param("type", ""), call.param("openId", ""));
            }
            users.add(user);
            return ok(JsonNull.INSTANCE);
        });
        // the user bound to the platform's id logs in; an unbound id answers no token
        backend.on("api/user/thirdLogin", call -> {
            JsonObject user = backend.find("users", call.param("type", ""), call.param("openId", ""));
            return ok(user == null ? new JsonObject() : session(user));
        });
        // binds the platform's id to the account of that phone and password, and logs it in
        backend.on("api/user/bindAccount", call -> {
            JsonObject user = backend.find("users", "telphone", call.param("telphone", ""));
            if (user == null || !text(user, "password").equals(call.param("password", ""))) {
                return fail(400, "手机号或密码错误");
            }
            user.addProperty(call.param("type", ""), call.param("openId", ""));
            return ok(session(user));
        });
        backend.on("api/user/resetPwd", call -> {
            String phone = call.param("telphone", "");
            JsonObject user = backend.find("users", "telphone", phone);
            if (user == null) {
                return fail(400, "该手机号未注册");
            }
            if (!useSms(backend, phone, "0", call.param("code", ""))) {
                return fail(400, "验证码错误");
            }
            user.addProperty("password", call.param("password", ""));
            return ok(JsonNull.INSTANCE);
        });
    }

    /** The login answer: the user's token (made at the first login) and profile. */
    private static JsonObject session(JsonObject user) {
        if (text(user, "token").isEmpty()) {
            user.addProperty("token", "token-" + text(user, "personId") + "-" + Long.toHexString(RANDOM.nextLong()));
        }
        JsonObject session = new JsonObject();
        for (String key : new String[] {"token", "personId", "nickName", "headPath", "telphone"}) {
            session.addProperty(key, text(user, key));
        }
        return session;
    }

    /**
     * Keeps a new code of kind for its holder (a phone; for a vote's captcha the voter's and the entry's ids) in place of
     * its last one, prints it and gives it.
     */
    static String issue(Backend backend, String kind, String holder, String type, int digits) {
        backend.records("codes").remove(code(backend, kind, holder, type));
        String value = String.valueOf(RANDOM.nextInt((int) Math.pow(10, digits)));
        JsonObject code = new JsonObject();
        code.addProperty("kind", kind);
        code.addProperty("holder", holder);
        code.addProperty("type", type);
        code.addProperty("code", "0".repeat(digits - value.length()) + value);
        backend.records("codes").add(code);
        System.out.println("  (stand-in: " + kind + " for " + holder + ": " + text(code, "code") + ")");
        return text(code, "code");
    }

    static JsonObject code(Backend backend, String kind, String holder, String type) {
        return backend.records("codes").stream().filter(code -> text(code, "kind").equals(kind)
            && text(code, "holder").equals(holder) && text(code, "type").equals(type)).findFirst().orElse(null);
    }

    /** Whether given is the phone's SMS code of type; a right code is used up. */
    private static boolean useSms(Backend backend, String phone, String type, String given) {
        JsonObject code = code(backend, "sms", phone, type);
        return code != null && text(code, "code").equals(given) && backend.records("codes").remove(code);
    }
}
