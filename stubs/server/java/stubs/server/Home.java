// Stand-in for the platform's home-screen DMS services: the navigation tabs, each tab's
// sections built from the seed's series and categories, the paged hot short videos, and the web
// pages home items link to. Seed: stubs/server/home.json; entries naming an "ability" go only to
// devices whose abilityString (the boot's STBext) lists it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static stubs.server.StandInServer.obj;

public class Home {
    private final StandInServer s;
    private final JsonObject home;

    Home(StandInServer s) {
        this.s = s;
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get("stubs/server/home.json")), StandardCharsets.UTF_8)) {
            home = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : home.getAsJsonArray("pages")) {
            JsonObject p = e.getAsJsonObject();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + p.get("title").getAsString() + "</title></head><body><h1>"
                    + p.get("title").getAsString() + "</h1><p>" + p.get("text").getAsString() + "</p></body></html>";
            s.files.put(p.get("path").getAsString(), new StandInServer.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
        }
        s.route("BIMS_MOBILE_DMS", "findNavigations.json", this::navigations);
        s.route("BIMS_MOBILE_DMS", "findNavigationData.json", this::navigationData);
        s.route("BIMS_MOBILE_DMS", "findHotVideoList.json", this::hotList);
    }

    private Object navigations(StandInServer.Call c) {
        Set<String> abilities = abilities(c);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : home.getAsJsonArray("navigations")) {
            JsonObject n = e.getAsJsonObject();
            if (allowed(n, abilities)) {
                list.add(obj("navigateId", str(n, "navigateId"), "name", str(n, "name"), "editAble", str(n, "editAble"),
                        "categoryId", str(n, "categoryId")));
            }
        }
        return obj("code", "000", "message", "成功", "data", obj("navigations", list));
    }

    private Object navigationData(StandInServer.Call c) {
        String id = c.p("navigateId");
        if (id.isEmpty()) {
            return obj("code", "001", "message", "缺少navigateId");
        }
        Set<String> abilities = abilities(c);
        for (JsonElement e : home.getAsJsonArray("navigations")) {
            JsonObject n = e.getAsJsonObject();
            if (id.equals(str(n, "navigateId")) && allowed(n, abilities)) {
                List<Object> sections = new ArrayList<>();
                for (JsonElement se : n.getAsJsonArray("sections")) {
                    JsonObject sec = se.getAsJsonObject();
                    sections.add(obj("type", str(sec, "type"), "separate", str(sec, "separate"), "layout", str(sec, "layout"),
                            "showFresh", str(sec, "showFresh"), "contents", contents(sec, abilities)));
                }
                return obj("code", "000", "message", "成功", "data", obj("detailDatas", sections));
            }
        }
        return obj("code", "002", "message", "导航不存在");
    }

    /** A section's contents: its items, or every series of its category. */
    private List<Object> contents(JsonObject sec, Set<String> abilities) {
        List<Object> out = new ArrayList<>();
        if (sec.has("items")) {
            for (JsonElement e : sec.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (allowed(item, abilities)) {
                    out.add(item.has("series") ? series(find("series", str(item, "series")), item, sec)
                            : page(find("pages", str(item, "page"), "path"), item));
                }
            }
        } else {
            for (JsonElement e : s.seed.getAsJsonArray("series")) {
                if (str(e.getAsJsonObject(), "category").equals(str(sec, "category"))) {
                    out.add(series(e.getAsJsonObject(), new JsonObject(), sec));
                }
            }
        }
        return out;
    }

    private Map<String, Object> series(JsonObject ser, JsonObject item, JsonObject sec) {
        String cat = str(ser, "category");
        List<String> labels = new ArrayList<>();
        for (JsonElement l : ser.getAsJsonArray("labels")) {
            labels.add(l.getAsString());
        }
        return obj("title", str(ser, "name"), "subTitle", String.join(" / ", labels), "resourceType", "pic",
                "resourceUrl", image(item, ser), "programSeriesId", str(ser, "id"), "actionType", "inner", "actionUrl", "",
                "categoryName", str(find("categories", cat), "name"), "parentCategId", cat,
                "categoryId", str(sec, "sub").isEmpty() ? cat : str(sec, "sub"));
    }

    private Map<String, Object> page(JsonObject page, JsonObject item) {
        return obj("title", str(page, "title"), "subTitle", str(page, "text"), "resourceType", "pic",
                "resourceUrl", image(item, page), "programSeriesId", "", "actionType", "outter",
                "actionUrl", s.base + str(page, "path"));
    }

    private String image(JsonObject item, JsonObject of) {
        String name = item.has("image") ? str(item, "image") : of.has("image") ? str(of, "image") : str(home, "image");
        return s.base + "/images/" + name;
    }

    /** One page of the hot clips, in an order drawn from random, so the pages of one session do not overlap. */
    private Object hotList(StandInServer.Call c) {
        if (!c.p("pageNum").matches("\\d+") || !c.p("random").matches("-?\\d+")) {
            return obj("code", "001", "message", "pageNum或random有误");
        }
        Set<String> abilities = abilities(c);
        JsonObject hot = home.getAsJsonObject("hot");
        List<JsonObject> clips = new ArrayList<>();
        for (JsonElement e : hot.getAsJsonArray("clips")) {
            if (allowed(e.getAsJsonObject(), abilities)) {
                clips.add(e.getAsJsonObject());
            }
        }
        Collections.shuffle(clips, new Random(Long.parseLong(c.p("random"))));
        int size = hot.get("pageSize").getAsInt();
        int from = Math.min(clips.size(), Integer.parseInt(c.p("pageNum")) * size);
        List<Object> list = new ArrayList<>();
        for (JsonObject clip : clips.subList(from, Math.min(clips.size(), from + size))) {
            JsonObject ser = find("series", str(clip, "series"));
            list.add(obj("contentId", str(clip, "contentId"), "title", str(clip, "title"),
                    "videoUrl", s.base + "/hot/" + str(clip, "contentId") + ".mp4", "poster", image(clip, clip),
                    "videoLen", str(clip, "seconds"), "programSeriesId", str(ser, "id"), "programSeriesName", str(ser, "name")));
        }
        return obj("code", "000", "message", "成功", "data", obj("list", list));
    }

    private JsonObject find(String array, String id) {
        return find(array, id, "id");
    }

    /** The entry of a seed array (home.json's first, then seed.json's) whose key is id; an empty one if none. */
    private JsonObject find(String array, String id, String key) {
        JsonArray a = home.has(array) ? home.getAsJsonArray(array) : s.seed.getAsJsonArray(array);
        for (JsonElement e : a) {
            if (id.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static Set<String> abilities(StandInServer.Call c) {
        Set<String> out = new HashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(c.p("abilityString")).getAsJsonObject().getAsJsonArray("abilities")) {
                out.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            // no or unreadable abilityString: no abilities
        }
        return out;
    }

    private static boolean allowed(JsonObject o, Set<String> abilities) {
        return !o.has("ability") || abilities.contains(o.get("ability").getAsString());
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
