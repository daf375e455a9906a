// Stand-in for the platform's EPG, live EPG and search services: channels and each day's guide
// laid around the current time (live, catch-up, not yet), VOD categories and their programme series,
// keyword search, hot words counted from the searches made, filter labels and filtered, sorted lists.
// Data: catalogue.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static stubs.server.StandInServer.obj;

public class Catalogue {
    /** Filter dimensions of label.json / ns.json, in the order the filter screen shows them. */
    static final String[][] FILTERS = {{"programType", "类型"}, {"programClass", "类别"}, {"zone", "地区"}, {"years", "年份"}};

    static final class Series {
        String id, name, type, catg, parent, desc;
        int hot;
        final Map<String, String> labels = new LinkedHashMap<>();
    }

    private final StandInServer s;
    private final JsonObject data;
    private final String poster;
    final List<Series> series = new ArrayList<>();
    /** keyword -> how often it was searched with results; the hot words are the top ones. */
    final Map<String, Integer> searches = new LinkedHashMap<>();

    Catalogue(StandInServer s) {
        this.s = s;
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get("stubs/server/catalogue.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        poster = s.base + "/images/poster.png";
        Map<String, JsonObject[]> catgs = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("subs")) {
                catgs.put(str(sub, "id"), new JsonObject[]{e.getAsJsonObject(), sub.getAsJsonObject()});
            }
        }
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject o = e.getAsJsonObject();
            int times = o.has("times") ? o.get("times").getAsInt() : 0;
            for (int n = times == 0 ? 0 : 1; n <= times; n++) {
                JsonObject[] c = catgs.get(str(o, "catg"));
                Series x = new Series();
                x.id = times == 0 ? str(o, "id") : str(o, "id") + "_" + n;
                x.name = times == 0 ? str(o, "name") : String.format(str(o, "name"), n);
                x.catg = str(o, "catg");
                x.parent = str(c[0], "id");
                x.type = str(c[0], "type");
                x.desc = str(o, "desc");
                x.hot = o.get("hot").getAsInt();
                x.labels.put("programType", str(c[0], "name"));
                x.labels.put("programClass", str(c[1], "name"));
                x.labels.put("zone", str(o, "zone"));
                x.labels.put("years", str(o, "year"));
                series.add(x);
            }
        }
        JsonArray hot = data.getAsJsonArray("hotWords");
        for (int i = 0; i < hot.size(); i++) {
            searches.put(hot.get(i).getAsString(), hot.size() - i);
        }
        s.route("BIMS_LIVE_EPG", "epg/phone/getChannels.shtml", this::channels);
        s.route("BIMS_LIVE_EPG", "epg/phone/getAllDayPrograms.shtml", this::programmes);
        s.route("BIMS_EPGVIPER", "epg/getCatgInfo.shtml", this::catgInfo);
        s.route("BIMS_EPGVIPER", "epg/getPsList.shtml", this::psList);
        s.route("BIMS_SEARCH", "searchByTips.json", this::search);
        s.route("BIMS_SEARCH", "hotword.json", this::hotWords);
        s.route("BIMS_SEARCH", "label.json", this::labels);
        s.route("BIMS_SEARCH", "ns.json", this::filterSearch);
    }

    private static String str(JsonElement o, String name) {
        JsonElement v = o.getAsJsonObject().get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int num(StandInServer.Call c, String name, int def) {
        return c.p(name).matches("\\d+") ? Integer.parseInt(c.p(name)) : def;
    }

    private boolean template(StandInServer.Call c, String name, String key) {
        return c.p(name).equals(s.seed.getAsJsonObject("boot").get(key).getAsString());
    }

    private Object channels(StandInServer.Call c) {
        List<Object> out = new ArrayList<>();
        if (template(c, "templateId", "BIMS_MOBILE_LIVE_LOOK_GROUPID")) {
            for (JsonElement e : data.getAsJsonArray("channels")) {
                out.add(obj("uuid", str(e, "uuid"), "channelName", str(e, "name"), "logo", poster));
            }
        }
        return out;
    }

    /**
     * The guide of one channel for the days around today: its schedule repeated from each midnight; a
     * programme on now is "live", an ended one "replay" where the channel keeps catch-up (else "none"),
     * one still to come "none".
     */
    private Object programmes(StandInServer.Call c) {
        JsonObject ch = null;
        int no = 0;
        for (JsonElement e : data.getAsJsonArray("channels")) {
            if (ch == null) {
                no++;
                ch = str(e, "uuid").equals(c.p("uuid")) ? e.getAsJsonObject() : null;
            }
        }
        List<Object> days = new ArrayList<>();
        if (ch == null || !template(c, "templateId", "BIMS_MOBILE_LIVE_LOOK_GROUPID")) {
            return days;
        }
        long now = System.currentTimeMillis() / 1000;
        JsonArray range = data.getAsJsonArray("guideDays");
        ZoneId zone = ZoneId.systemDefault();
        for (int d = range.get(0).getAsInt(); d <= range.get(1).getAsInt(); d++) {
            LocalDate day = LocalDate.now(zone).plusDays(d);
            long start = day.atStartOfDay(zone).toEpochSecond();
            long midnight = day.plusDays(1).atStartOfDay(zone).toEpochSecond();
            List<Object> list = new ArrayList<>();
            JsonArray plan = ch.getAsJsonArray("schedule");
            for (int i = 0; start < midnight; i++) {
                JsonArray p = plan.get(i % plan.size()).getAsJsonArray();
                long end = Math.min(midnight, start + p.get(1).getAsLong() * 60);
                String type = start <= now && now < end ? "live"
                        : end <= now && ch.get("replay").getAsBoolean() ? "replay" : "none";
                String url = s.base + s.prefix("BIMS_LIVE_EPG") + "hls/" + str(ch, "uuid") + ".m3u8"
                        + ("replay".equals(type) ? "?starttime=" + start + "&endtime=" + end : "");
                list.add(obj("programId", String.valueOf(start * 10 + no), "programName", p.get(0).getAsString(),
                        "startTime", start, "endTime", end, "mediaType", type, "programUrl", url));
                start = end;
            }
            days.add(obj("playDate", String.valueOf(day.atStartOfDay(zone).toEpochSecond()), "programs", list));
        }
        return days;
    }

    private Object catgInfo(StandInServer.Call c) {
        List<Object> out = new ArrayList<>();
        if (!template(c, "templateId", "BIMS_MOBILE_EPG_GROUPID")) {
            return out;
        }
        for (JsonElement e : data.getAsJsonArray("categories")) {
            List<Object> subs = new ArrayList<>();
            for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("subs")) {
                subs.add(obj("catgId", str(sub, "id"), "fId", str(e, "id"), "catgName", str(sub, "name"),
                        "actionType", "list", "subCatgs", new ArrayList<>()));
            }
            out.add(obj("catgId", str(e, "id"), "fId", "0", "catgName", str(e, "name"), "actionType", "list", "subCatgs", subs));
        }
        int size = Math.max(1, num(c, "pageSize", 100));
        int from = Math.min(out.size(), (Math.max(1, num(c, "pageNumber", 1)) - 1) * size);
        return out.subList(from, Math.min(out.size(), from + size));
    }

    /** The series of a category (or of its sub-categories), one page; no count when there are none. */
    private Object psList(StandInServer.Call c) {
        String catg = c.p("catgId");
        List<Series> found = series.stream().filter(x -> x.catg.equals(catg) || x.parent.equals(catg)).collect(Collectors.toList());
        int size = Math.max(1, num(c, "pageSize", 18));
        int page = Math.max(1, num(c, "pageNo", 1));
        if (!template(c, "templateId", "BIMS_MOBILE_EPG_GROUPID") || found.isEmpty()) {
            return obj("programSeries", new ArrayList<>());
        }
        List<Object> rows = new ArrayList<>();
        for (Series x : page(found, (page - 1) * size, size)) {
            rows.add(obj("psId", x.id, "name", x.name, "vImg", poster, "contentType", x.type, "corner", new ArrayList<>()));
        }
        return obj("count", String.valueOf(found.size()), "pageNo", String.valueOf(page),
                "totalPage", String.valueOf((found.size() + size - 1) / size), "programSeries", rows);
    }

    private static <T> List<T> page(List<T> list, int start, int limit) {
        int from = Math.min(list.size(), Math.max(0, start));
        return list.subList(from, Math.min(list.size(), from + Math.max(0, limit)));
    }

    /** "exact": the name holds the keyword; "fuzzy": the name holds its characters in order, any case. */
    private static boolean matches(String name, String word, boolean exact) {
        if (exact) {
            return name.contains(word);
        }
        String n = name.toLowerCase(Locale.ROOT);
        int at = 0;
        for (char ch : word.toLowerCase(Locale.ROOT).toCharArray()) {
            at = n.indexOf(ch, at) + 1;
            if (at == 0) {
                return false;
            }
        }
        return true;
    }

    private Object search(StandInServer.Call c) {
        String word = c.p("keyword");
        boolean exact = !"fuzzy".equals(c.p("keywordType"));
        List<Series> found = word.isEmpty() ? new ArrayList<>() : series.stream().filter(x -> matches(x.name, word, exact))
                .sorted(Comparator.comparingInt((Series x) -> -x.hot)).collect(Collectors.toList());
        if (!found.isEmpty() && num(c, "start", 0) == 0) {
            searches.merge(word, 1, Integer::sum);
        }
        List<Object> rows = new ArrayList<>();
        for (Series x : page(found, num(c, "start", 0), num(c, "limit", 20))) {
            rows.add(obj("id", x.id, "name", x.name, "hlContent", exact ? x.name.replace(word, "<font color='#FF6600'>" + word + "</font>") : "",
                    "desc", x.desc, "imgUrl", poster, "searchType", x.type, "corner", new ArrayList<>()));
        }
        return obj("count", String.valueOf(found.size()), "programSeries", rows);
    }

    private Object hotWords(StandInServer.Call c) {
        return obj("word", searches.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(8)
                .map(Map.Entry::getKey).collect(Collectors.joining(",")));
    }

    /** One group per filter dimension with "全部" and the values the catalogue carries, then the sort orders. */
    private Object labels(StandInServer.Call c) {
        List<Object> out = new ArrayList<>();
        for (String[] f : FILTERS) {
            Set<String> values = new LinkedHashSet<>();
            series.stream().map(x -> x.labels.get(f[0])).sorted("years".equals(f[0]) ? Comparator.reverseOrder() : (a, b) -> 0)
                    .forEach(values::add);
            List<Object> labels = new ArrayList<>();
            labels.add(obj("name", "全部", "value", "全部"));
            values.forEach(v -> labels.add(obj("name", v, "value", v)));
            out.add(obj("key", f[0], "name", f[1], "labels", labels));
        }
        out.add(obj("key", "sortType", "name", "排序", "labels",
                Arrays.asList(obj("name", "最热", "value", "hot"), obj("name", "最新", "value", "new"))));
        return out;
    }

    /** Series carrying every keyN/valueN label, by sortType ("new": latest year first, else most watched). */
    private Object filterSearch(StandInServer.Call c) {
        Map<String, String> want = new LinkedHashMap<>();
        for (int i = 1; !c.p("key" + i).isEmpty(); i++) {
            want.put(c.p("key" + i), c.p("value" + i));
        }
        Comparator<Series> hot = Comparator.comparingInt(x -> -x.hot);
        Comparator<Series> order = "new".equals(c.p("sortType"))
                ? Comparator.comparing((Series x) -> x.labels.get("years")).reversed().thenComparing(hot) : hot;
        List<Series> found = series.stream().filter(x -> want.entrySet().stream().allMatch(w -> w.getValue().equals(x.labels.get(w.getKey()))))
                .sorted(order).collect(Collectors.toList());
        int limit = num(c, "limit", 15);
        List<Object> rows = new ArrayList<>();
        for (Series x : page(found, num(c, "start", 0), limit)) {
            rows.add(obj("id", x.id, "name", x.name, "searchType", x.type, "verticalPosterAddr", poster, "corner", new ArrayList<>()));
        }
        return obj("count", found.size(), "limit", limit, "programSeries", rows);
    }
}
