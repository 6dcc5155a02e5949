// The backend stand-in's upload calls: picture and video files are kept and served under /files/.
package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class FileApi {
    private FileApi() {
    }

    static void register(Backend backend) {
        // the pictures of parts file-0..n, each kept with the upload type; their addresses in order
        backend.on("api/common/uploadImages", call -> {
            if (call.uploads.isEmpty()) {
                return fail(400, "请选择图片");
            }
            JsonArray urls = new JsonArray();
            call.uploads.forEach(file -> urls.add(keep(backend, call, file)));
            return ok(urls);
        });
        // a video (part "video") with its cover (part "cover")
        backend.on("api/common/uploadVideo", call -> {
            JsonObject media = new JsonObject();
            call.uploads.forEach(file -> media.addProperty(file.part(), keep(backend, call, file)));
            return media.has("video") ? ok(media) : fail(400, "请选择视频");
        });
    }

    /** Keeps one file under a new name and records its address, type and uploader. */
    private static String keep(Backend backend, Call call, Call.Upload file) {
        String name = file.fileName().replaceAll(".*[/\\\\]", "");
        String url = backend.keep("up" + (backend.records("uploads").size() + 1) + "-" + name, file.data());
        JsonObject upload = new JsonObject();
        upload.addProperty("url", url);
        upload.addProperty("type", call.param("type", ""));
        upload.addProperty("personId", call.user() == null ? "" : Backend.text(call.user(), "personId"));
        backend.records("uploads").add(upload);
        return url;
    }
}
