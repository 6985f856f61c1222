package com.pelvizo.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server, which can't be had here: the in-memory state (the
 * catalogue from data.json plus users, SMS outbox, answers, collections, exams taken, reminders,
 * feedback, uploads) and every endpoint the app calls, computed from it. Callers hold
 * StandInServer's lock around each call.
 */
class Backend {

    static final String BASE = "https://api.quizhub.example:9090/restful/";
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    /** A submission arriving this late after the exam's end (the app commits when its timer ends) is still taken. */
    static final long COMMIT_GRACE_MS = 60 * 1000L;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    /** A refused request: resultCode and the Chinese message the app shows. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The CommonNetModel envelope. */
    static class Reply {
        int resultCode;
        String resultMsg;
        Object resultMap;
        String ext = "";
        int minId;
    }

    /** One request: path segments after /restful/, query and form parameters and the uploaded file part if any. */
    static class Req {
        String[] seg;
        Map<String, String> query = new HashMap<>();
        byte[] fileBytes;

        String q(String name) {
            return query.get(name);
        }

        int qi(String name, int def) {
            String v = query.get(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误：" + name);
            }
        }

        String seg(int i) {
            return i < seg.length ? seg[i] : "";
        }

        int segInt(int i) {
            try {
                return Integer.parseInt(seg(i));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误");
            }
        }
    }

    static class User {
        int id;
        String telephone, pwdHash, token, registrationId;
        String userName, email = "", workPlace = "", postalCode = "", portraitUrl = "";
        int gender = 2;
        String name, identity, birthday;
        Set<Integer> hobbies = new LinkedHashSet<>();
        List<Integer> tabs = new ArrayList<>();
        /** paper id -> sort -> answer, for practice; exam id -> sort -> answer, for exams. */
        Map<Integer, Map<Integer, Answer>> answers = new HashMap<>();
        Map<Integer, Map<Integer, Answer>> examAnswers = new HashMap<>();
        Map<Integer, Submission> submissions = new HashMap<>();
        List<Collect> collects = new ArrayList<>();
    }

    static class Answer {
        String answer;
        boolean right;
        long time;
    }

    static class Submission {
        long time;
        int right;
        double score;
    }

    static class Collect {
        int itemId, paperId;
        long time;
    }

    static class Sms {
        String telephone, code;
        int codeType;
        long sentAt;
        boolean used;
    }

    static class Remind {
        int id, userId, certificateId, remindNumber, useThirdparty, isOpen;
        String certificateName, remindType, remindUnits, thirdpartyType, thirdpartyTelephone, thirdpartyEmail;
    }

    static class Feedback {
        int objectId;
        String text;
    }

    /** A file answer: bytes and content type. */
    static class FileData {
        final byte[] bytes;
        final String type;

        FileData(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    final Catalogue cat;
    final File filesDir;
    /** Exam times are minutes relative to this moment: the server's start or last reset. */
    final long baseTime = System.currentTimeMillis();
    final Gson gson = new Gson();
    final Random random = new SecureRandom();

    final Map<Integer, Catalogue.Paper> papers = new LinkedHashMap<>();
    final Map<Integer, Catalogue.Paper> exams = new LinkedHashMap<>();
    final Map<Long, Catalogue.Child> children = new HashMap<>();
    final Map<Long, Integer> childToIndexType = new HashMap<>();
    final List<Catalogue.Release> releases = new ArrayList<>();

    final List<User> users = new ArrayList<>();
    final List<Sms> outbox = new ArrayList<>();
    final List<Remind> reminds = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final Map<String, FileData> avatars = new HashMap<>();
    final Map<String, FileData> images = new HashMap<>();
    int nextUserId = 1, nextRemindId = 1, nextUpload = 1;

    Backend(Catalogue cat, File filesDir) {
        this.cat = cat;
        this.filesDir = filesDir;
        for (Catalogue.Paper p : cat.papers) {
            papers.put(p.id, p);
        }
        for (Catalogue.Paper e : cat.exams) {
            exams.put(e.id, e);
        }
        for (Catalogue.IndexType t : cat.indexTypes) {
            for (Catalogue.Detail d : t.details) {
                for (Catalogue.Child c : d.children) {
                    children.put(c.id, c);
                    childToIndexType.put(c.id, t.id);
                }
            }
        }
        releases.addAll(cat.releases);
    }

    /** Added to the real clock: tests move the stand-in's time forward (StandInServer.advanceClock). */
    long clockOffset;

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static Reply ok(Object map) {
        Reply r = new Reply();
        r.resultCode = 200;
        r.resultMsg = "成功";
        r.resultMap = map;
        return r;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String img(String name) {
        return name == null || name.isEmpty() ? "" : BASE + "file/img/" + name;
    }

    static String day(long ms) {
        return DAY.format(Instant.ofEpochMilli(ms).atZone(ZONE));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ------------------------------------------------------------------ dispatch

    Reply api(Req r) {
        try {
            switch (r.seg(0)) {
                case "user":
                    return user(r);
                case "news":
                    return news(r);
                case "hobby":
                    return hobby(r);
                case "collect":
                    return collect(r);
                case "question":
                    return question(r);
                case "matchSearch":
                    if (r.seg(1).equals("question")) {
                        return questionPool(r);
                    }
                    break;
                case "appver":
                    if (r.seg(1).equals("checkUpdate")) {
                        return checkUpdate();
                    }
                    break;
                case "type":
                    return type(r);
                case "index":
                    return index(r);
                case "func":
                    if (r.seg(2).equals("feedback")) {
                        return feedback(r);
                    }
                    break;
                case "remind":
                    return remind(r);
                case "tc":
                    if (r.seg(1).equals("testingCentreList")) {
                        return testingCentres();
                    }
                    break;
                case "file":
                    if (r.seg(1).equals("upLoad")) {
                        return upload(r);
                    }
                    break;
            }
            throw new Fail(404, "接口不存在");
        } catch (Fail f) {
            Reply rep = new Reply();
            rep.resultCode = f.code;
            rep.resultMsg = f.getMessage();
            return rep;
        }
    }

    Reply paged(List<?> all, Req r) {
        int min = Math.max(0, r.qi("minId", 0));
        int size = r.qi("pageSize", 10);
        List<Object> page = new ArrayList<>();
        for (int i = min; i < all.size() && i < min + size; i++) {
            page.add(all.get(i));
        }
        Reply rep = ok(page);
        rep.minId = min + page.size();
        return rep;
    }

    User auth(Req r) {
        String token = r.q("token");
        if (blank(token)) {
            throw new Fail(401, "请先登录");
        }
        User u = userByToken(token);
        if (u == null) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return u;
    }

    User userByToken(String token) {
        if (blank(token)) {
            return null;
        }
        for (User u : users) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    User byPhone(String tel) {
        for (User u : users) {
            if (u.telephone.equals(tel)) {
                return u;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ account

    Reply user(Req r) {
        switch (r.seg(1)) {
            case "getVerifyCode":
                return sendCode(r.segInt(2), r.seg(3));
            case "register":
                return register(r);
            case "login":
                return login(r);
            case "resetPwd":
                return resetPwd(r);
        }
        User u = auth(r);
        switch (r.seg(1)) {
            case "cutTelephone": {
                String tel = r.q("telephone");
                checkPhone(tel);
                if (tel.equals(u.telephone)) {
                    throw new Fail(400, "新手机号不能与原手机号相同");
                }
                if (byPhone(tel) != null) {
                    throw new Fail(400, "该手机号已被其他账号使用");
                }
                checkCode(3, tel, r.q("code"));
                u.telephone = tel;
                return ok(null);
            }
            case "getMyInformation":
                return ok(userModel(u));
            case "upMyInfo": {
                if (r.q("gender") != null) {
                    int g = r.qi("gender", 2);
                    if (g < 0 || g > 2) {
                        throw new Fail(400, "性别参数错误");
                    }
                    u.gender = g;
                }
                if (r.q("userName") != null) {
                    if (blank(r.q("userName"))) {
                        throw new Fail(400, "昵称不能为空");
                    }
                    u.userName = r.q("userName").trim();
                }
                if (r.q("email") != null) {
                    u.email = r.q("email").trim();
                }
                if (r.q("postalCode") != null) {
                    u.postalCode = r.q("postalCode").trim();
                }
                if (r.q("workPlace") != null) {
                    u.workPlace = r.q("workPlace").trim();
                }
                return ok(null);
            }
            case "getAutonymMessage": {
                Map<String, Object> m = obj("url", BASE + "page/cert");
                if (u.identity != null) {
                    m.put("name", u.name);
                    m.put("identity", masked(u.identity));
                    m.put("birthday", u.birthday);
                }
                return ok(m);
            }
            case "autonymIdentification": {
                String name = r.q("name"), id = r.q("identity");
                if (blank(name)) {
                    throw new Fail(400, "请输入真实姓名");
                }
                String birthday = birthday(id);
                if (birthday == null) {
                    throw new Fail(400, "身份证号格式不正确");
                }
                u.name = name.trim();
                u.identity = id.trim().toUpperCase();
                u.birthday = birthday;
                return ok(null);
            }
            case "saveRegistrationId":
                u.registrationId = r.q("id");
                return ok("");
            case "getMyCertificate": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.Certificate c : certificatesOf(u)) {
                    list.add(obj("id", c.id, "certificateName", c.certificateName, "realName", c.realName,
                            "workSite", c.workSite, "certificateNumber", c.certificateNumber,
                            "remindId", remindIdOf(u, c.id)));
                }
                return paged(list, r);
            }
        }
        throw new Fail(404, "接口不存在");
    }

    static void checkPhone(String tel) {
        if (tel == null || !tel.matches("1\\d{10}")) {
            throw new Fail(400, "请输入正确的手机号");
        }
    }

    Reply sendCode(int codeType, String tel) {
        checkPhone(tel);
        User u = byPhone(tel);
        String purpose;
        switch (codeType) {
            case 0:
                if (u != null) {
                    throw new Fail(400, "该手机号已注册，请直接登录");
                }
                purpose = "注册";
                break;
            case 2:
                if (u == null) {
                    throw new Fail(400, "该手机号尚未注册");
                }
                purpose = "重置密码";
                break;
            case 3:
                if (u != null) {
                    throw new Fail(400, "该手机号已被其他账号使用");
                }
                purpose = "更换手机号";
                break;
            default:
                throw new Fail(400, "验证码类型错误");
        }
        Sms sms = new Sms();
        sms.telephone = tel;
        sms.codeType = codeType;
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sentAt = now();
        outbox.add(sms);
        System.out.println("[短信] " + tel + "：您的" + purpose + "验证码是" + sms.code + "，5分钟内有效。");
        return ok(null);
    }

    void checkCode(int codeType, String tel, String code) {
        if (blank(code)) {
            throw new Fail(400, "请输入验证码");
        }
        Sms last = null;
        for (Sms s : outbox) {
            if (s.codeType == codeType && s.telephone.equals(tel)) {
                last = s;
            }
        }
        if (last == null) {
            throw new Fail(400, "请先获取验证码");
        }
        if (last.used) {
            throw new Fail(400, "验证码已失效，请重新获取");
        }
        if (now() - last.sentAt > CODE_TTL_MS) {
            throw new Fail(400, "验证码已过期，请重新获取");
        }
        if (!last.code.equals(code.trim())) {
            throw new Fail(400, "验证码错误");
        }
        last.used = true;
    }

    String registrationId(String tel) {
        User u = byPhone(tel);
        return u == null ? null : u.registrationId;
    }

    String lastCode(String tel) {
        String code = null;
        for (Sms s : outbox) {
            if (s.telephone.equals(tel)) {
                code = s.code;
            }
        }
        return code;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String hash(String pwd) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Reply register(Req r) {
        String tel = r.q("telephone"), pwd = r.q("pwd");
        checkPhone(tel);
        if (byPhone(tel) != null) {
            throw new Fail(400, "该手机号已注册，请直接登录");
        }
        if (blank(pwd)) {
            throw new Fail(400, "请输入密码");
        }
        checkCode(0, tel, r.q("code"));
        User u = new User();
        u.id = nextUserId++;
        u.telephone = tel;
        u.pwdHash = hash(pwd);
        u.userName = "用户" + tel.substring(7);
        for (Catalogue.Tab t : cat.newsTabs) {
            if (t.fixed) {
                u.tabs.add(t.id);
            }
        }
        for (Catalogue.Tab t : cat.newsTabs) {
            if (!t.fixed && t.chosen) {
                u.tabs.add(t.id);
            }
        }
        users.add(u);
        return ok(null);
    }

    Reply login(Req r) {
        String tel = r.q("telephone"), pwd = r.q("pwd");
        if (blank(tel) || blank(pwd)) {
            throw new Fail(400, "请输入手机号和密码");
        }
        User u = byPhone(tel.trim());
        if (u == null) {
            throw new Fail(400, "该手机号尚未注册");
        }
        if (!u.pwdHash.equals(hash(pwd))) {
            throw new Fail(400, "密码错误");
        }
        byte[] t = new byte[16];
        random.nextBytes(t);
        u.token = hex(t);
        u.registrationId = r.q("registrationId");
        return ok(userModel(u));
    }

    Reply resetPwd(Req r) {
        String tel = r.q("telephone"), pwd = r.q("newPwd");
        checkPhone(tel);
        User u = byPhone(tel);
        if (u == null) {
            throw new Fail(400, "该手机号尚未注册");
        }
        if (blank(pwd)) {
            throw new Fail(400, "请输入新密码");
        }
        checkCode(2, tel, r.q("code"));
        u.pwdHash = hash(pwd);
        return ok(null);
    }

    static Map<String, Object> userModel(User u) {
        return obj("token", u.token, "userName", u.userName, "telephone", u.telephone, "email", u.email,
                "workPlace", u.workPlace, "postalCode", u.postalCode, "gender", u.gender, "portraitUrl", u.portraitUrl);
    }

    /** The ID number with the birth date digits hidden (the 17th, the sex digit, stays). */
    static String masked(String identity) {
        return identity.substring(0, 6) + "********" + identity.substring(14);
    }

    /** yyyy-MM-dd from an 18-character ID number, or null when it isn't one. */
    static String birthday(String id) {
        if (id == null || !id.trim().matches("\\d{17}[\\dXx]")) {
            return null;
        }
        try {
            LocalDate d = LocalDate.parse(id.trim().substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return d.isAfter(LocalDate.now(ZONE)) ? null : DAY.format(d);
        } catch (Exception e) {
            return null;
        }
    }

    List<Catalogue.Certificate> certificatesOf(User u) {
        List<Catalogue.Certificate> list = new ArrayList<>();
        if (u.identity != null) {
            for (Catalogue.Certificate c : cat.certificates) {
                if (c.identity.equalsIgnoreCase(u.identity)) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    int remindIdOf(User u, int certificateId) {
        int id = 0;
        for (Remind m : reminds) {
            if (m.userId == u.id && m.certificateId == certificateId) {
                id = m.id;
            }
        }
        return id;
    }

    Reply upload(Req r) {
        User u = auth(r);
        if (r.fileBytes == null || r.fileBytes.length == 0) {
            throw new Fail(400, "请选择要上传的图片");
        }
        String suffix = r.q("suffix") == null ? "jpg" : r.q("suffix").toLowerCase();
        if (!suffix.matches("[a-z0-9]{1,5}")) {
            suffix = "jpg";
        }
        String type = suffix.equals("png") ? "image/png" : suffix.equals("gif") ? "image/gif"
                : suffix.equals("webp") ? "image/webp" : "image/jpeg";
        String name = u.id + "-" + (nextUpload++) + "." + suffix;
        avatars.put(name, new FileData(r.fileBytes, type));
        u.portraitUrl = BASE + "file/avatar/" + name;
        return ok(u.portraitUrl);
    }

    // ------------------------------------------------------------------ news

    Reply news(Req r) {
        switch (r.seg(1)) {
            case "newsList": {
                int tab = r.qi("tabKeyId", -1);
                if (tab(tab) == null) {
                    throw new Fail(404, "频道不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Catalogue.News n : sortedNews()) {
                    if (n.tabId == tab) {
                        list.add(newsModel(n));
                    }
                }
                return paged(list, r);
            }
            case "hotNewsTag": {
                List<Object> list = new ArrayList<>();
                for (String t : cat.hotTags) {
                    list.add(obj("name", t));
                }
                return ok(list);
            }
            case "searchNews": {
                String text = r.q("text");
                List<Object> list = new ArrayList<>();
                if (!blank(text)) {
                    String k = text.trim().toLowerCase();
                    for (Catalogue.News n : sortedNews()) {
                        if (n.title.toLowerCase().contains(k) || n.text.toLowerCase().contains(k)) {
                            list.add(newsModel(n));
                        }
                    }
                }
                return paged(list, r);
            }
        }
        User u = auth(r);
        switch (r.seg(1)) {
            case "newsTabbar": {
                List<Object> list = new ArrayList<>();
                for (int id : u.tabs) {
                    list.add(tabModel(tab(id)));
                }
                return ok(list);
            }
            case "getPersonalityTabbar": {
                List<Object> collect = new ArrayList<>(), notcollect = new ArrayList<>();
                for (int id : u.tabs) {
                    collect.add(tabModel(tab(id)));
                }
                for (Catalogue.Tab t : cat.newsTabs) {
                    if (!u.tabs.contains(t.id)) {
                        notcollect.add(tabModel(t));
                    }
                }
                return ok(obj("collect", collect, "notcollect", notcollect));
            }
        }
        throw new Fail(404, "接口不存在");
    }

    Catalogue.Tab tab(int id) {
        for (Catalogue.Tab t : cat.newsTabs) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    static Map<String, Object> tabModel(Catalogue.Tab t) {
        return obj("id", t.id, "name", t.name, "remark", t.fixed ? "1" : "0");
    }

    /** Newest first. */
    List<Catalogue.News> sortedNews() {
        List<Catalogue.News> list = new ArrayList<>(cat.news);
        list.sort(Comparator.comparingInt((Catalogue.News n) -> n.daysAgo).thenComparing(n -> -n.id));
        return list;
    }

    String newsDate(Catalogue.News n) {
        return DAY.format(Instant.ofEpochMilli(baseTime).atZone(ZONE).toLocalDate().minusDays(n.daysAgo));
    }

    Map<String, Object> newsModel(Catalogue.News n) {
        String sketch = n.text.length() > 40 ? n.text.substring(0, 40) + "…" : n.text;
        return obj("title", n.title, "sketchContext", sketch, "updateTime", newsDate(n),
                "sources", n.sources, "postalCode", n.postalCode, "imgUrl", img(n.img), "url", BASE + "page/news/" + n.id);
    }

    // ------------------------------------------------------------------ interests

    Reply hobby(Req r) {
        User u = auth(r);
        switch (r.seg(1)) {
            case "getHobbyType": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.InterestGroup g : cat.interests) {
                    List<Object> kids = new ArrayList<>();
                    int any = 0;
                    for (Catalogue.Interest i : g.children) {
                        int check = u.hobbies.contains(i.id) ? 1 : 0;
                        any |= check;
                        kids.add(obj("id", i.id, "typeName", i.typeName, "hobbyCheck", check));
                    }
                    // a class with no interests is sent without its children list
                    list.add(obj("typeName", g.typeName, "hobbyCheck", any, "children", kids.isEmpty() ? null : kids));
                }
                return ok(list);
            }
            case "choose": {
                Set<Integer> chosen = new LinkedHashSet<>();
                for (int id : ids(r.q("ids"))) {
                    if (interest(id) == null) {
                        throw new Fail(400, "兴趣不存在");
                    }
                    chosen.add(id);
                }
                u.hobbies = chosen;
                return ok(null);
            }
        }
        throw new Fail(404, "接口不存在");
    }

    Catalogue.Interest interest(int id) {
        for (Catalogue.InterestGroup g : cat.interests) {
            for (Catalogue.Interest i : g.children) {
                if (i.id == id) {
                    return i;
                }
            }
        }
        return null;
    }

    static List<Integer> ids(String csv) {
        List<Integer> list = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    try {
                        list.add(Integer.parseInt(s.trim()));
                    } catch (NumberFormatException e) {
                        throw new Fail(400, "参数错误");
                    }
                }
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ collections

    Reply collect(Req r) {
        User u = auth(r);
        switch (r.seg(1)) {
            case "addCollect":
            case "delCollect": {
                int itemId = r.segInt(3);
                Catalogue.Paper p = paperOf(itemId);
                Collect found = null;
                for (Collect c : u.collects) {
                    if (c.itemId == itemId) {
                        found = c;
                    }
                }
                if (r.seg(1).equals("addCollect")) {
                    if (found == null) {
                        found = new Collect();
                        found.itemId = itemId;
                        found.paperId = p.id;
                        u.collects.add(found);
                    }
                    found.time = now();
                } else if (found != null) {
                    u.collects.remove(found);
                }
                return ok("");
            }
            case "getCollectList": {
                Map<Integer, long[]> groups = new LinkedHashMap<>();
                for (Collect c : u.collects) {
                    long[] g = groups.computeIfAbsent(c.paperId, k -> new long[2]);
                    g[0]++;
                    g[1] = Math.max(g[1], c.time);
                }
                List<Map.Entry<Integer, long[]>> entries = new ArrayList<>(groups.entrySet());
                entries.sort((a, b) -> Long.compare(b.getValue()[1], a.getValue()[1]));
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, long[]> e : entries) {
                    list.add(obj("qid", e.getKey(), "questionName", anyPaper(e.getKey()).name,
                            "count", (int) e.getValue()[0], "updateTime", day(e.getValue()[1])));
                }
                return paged(list, r);
            }
            case "resetCollect": {
                List<Integer> given = ids(r.q("collectIds"));
                if (given.isEmpty()) {
                    throw new Fail(400, "我的频道不能为空");
                }
                for (int id : given) {
                    if (tab(id) == null) {
                        throw new Fail(400, "频道不存在");
                    }
                }
                List<Integer> tabs = new ArrayList<>();
                for (Catalogue.Tab t : cat.newsTabs) {
                    if (t.fixed) {
                        tabs.add(t.id);
                    }
                }
                for (int id : given) {
                    if (!tabs.contains(id)) {
                        tabs.add(id);
                    }
                }
                u.tabs = tabs;
                return ok(null);
            }
        }
        throw new Fail(404, "接口不存在");
    }

    Catalogue.Paper anyPaper(int id) {
        Catalogue.Paper p = papers.get(id);
        return p != null ? p : exams.get(id);
    }

    /** The paper or exam of a question id (paper id * 100 + sort, as questionModel gives it). */
    Catalogue.Paper paperOf(int itemId) {
        Catalogue.Paper p = anyPaper(itemId / 100);
        if (p == null || itemId % 100 < 1 || itemId % 100 > p.questions.size()) {
            throw new Fail(404, "题目不存在");
        }
        return p;
    }

    // ------------------------------------------------------------------ papers, questions, exams

    /** The app's own rule (ExerciseActivity.isRightAnswer): same letters, in any order. */
    static boolean isRight(String local, String right) {
        local = local.toUpperCase().trim();
        right = right.toUpperCase().trim();
        if (local.isEmpty() || local.length() != right.length()) {
            return false;
        }
        for (char c : local.toCharArray()) {
            if (right.indexOf(c) < 0) {
                return false;
            }
        }
        return true;
    }

    int status(User u, Catalogue.Paper e) {
        long now = now(), start = baseTime + e.startMinutes * 60000L, end = baseTime + e.endMinutes * 60000L;
        if (now < start) {
            return 0;
        }
        if (now < end) {
            return u.submissions.containsKey(e.id) ? 2 : 1;
        }
        return 3;
    }

    long examEnd(Catalogue.Paper e) {
        return baseTime + e.endMinutes * 60000L;
    }

    String examTime(Catalogue.Paper e) {
        java.time.ZonedDateTime s = Instant.ofEpochMilli(baseTime + e.startMinutes * 60000L).atZone(ZONE);
        java.time.ZonedDateTime t = Instant.ofEpochMilli(examEnd(e)).atZone(ZONE);
        return MINUTE.format(s) + "~" + (s.toLocalDate().equals(t.toLocalDate()) ? TIME.format(t) : MINUTE.format(t));
    }

    Map<String, Object> questionModel(Catalogue.Paper p, int sort, boolean showAnswer, Answer a, User u) {
        Catalogue.Question q = p.questions.get(sort - 1);
        int id = p.id * 100 + sort;
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < q.options.size(); i++) {
            options.add(obj("k", String.valueOf((char) ('A' + i)), "v", q.options.get(i)));
        }
        return obj("id", id, "itemid", id, "type", q.type, "sort", String.valueOf(sort), "question", q.question,
                "imgUrl", img(q.img), "option", options, "answer", showAnswer ? q.answer : "",
                "analysis", showAnswer ? q.analysis : "", "result", a == null ? "" : a.answer,
                "isCollect", isCollected(u, id) ? 1 : 0);
    }

    Reply question(Req r) {
        User u = auth(r);
        String a = r.seg(1), b = r.seg(2);
        if (a.equals("commitExercise")) {
            return commit(u, r.segInt(2));
        }
        if (a.equals("resetExercise")) {
            int id = r.segInt(2);
            if (papers.get(id) == null) {
                throw new Fail(404, "试卷不存在");
            }
            u.answers.remove(id);
            return ok("");
        }
        if (a.equals("getIntensifyExercise")) {
            List<Catalogue.Paper> list = new ArrayList<>();
            for (Catalogue.Paper p : papers.values()) {
                if (wrongCount(u, p) > 0) {
                    list.add(p);
                }
            }
            list.sort((x, y) -> wrongCount(u, y) - wrongCount(u, x));
            List<Object> models = new ArrayList<>();
            for (Catalogue.Paper p : list) {
                models.add(bankModel(u, p));
            }
            return paged(models, r);
        }
        if (b.equals("List")) {
            return questions(u, a, r.segInt(3));
        }
        if (b.equals("save")) {
            return saveAnswer(u, a, r.segInt(3), r.q("answer"));
        }
        if (b.equals("questionList")) {
            return questionList(u, r);
        }
        throw new Fail(404, "接口不存在");
    }

    Reply questions(User u, String qType, int id) {
        if (qType.equals("7")) {
            Catalogue.Paper e = exams.get(id);
            if (e == null) {
                throw new Fail(404, "考试不存在");
            }
            int status = status(u, e);
            if (status == 0) {
                throw new Fail(403, "考试还未开始，请耐心等待");
            }
            Reply rep = ok(new ArrayList<>());
            if (status == 1) {
                Map<Integer, Answer> given = u.examAnswers.getOrDefault(id, Collections.emptyMap());
                List<Object> list = new ArrayList<>();
                int first = -1;
                for (int s = 1; s <= e.questions.size(); s++) {
                    list.add(questionModel(e, s, false, given.get(s), u));
                    if (first < 0 && !given.containsKey(s)) {
                        first = s - 1;
                    }
                }
                rep.resultMap = list;
                rep.minId = first < 0 ? list.size() : first;
                rep.ext = String.valueOf(examEnd(e) - now());
            }
            return rep;
        }
        if (!qType.equals("1") && !qType.equals("2") && !qType.equals("4") && !qType.equals("5")) {
            throw new Fail(400, "题目类型错误");
        }
        Catalogue.Paper p = papers.get(id);
        Map<Integer, Answer> given;
        if (p != null) {
            if (p.paid) {
                Reply rep = ok(new ArrayList<>());
                rep.ext = "0";
                return rep;
            }
            given = u.answers.getOrDefault(id, Collections.emptyMap());
        } else {
            p = exams.get(id);
            if (p == null || qType.equals("1") || qType.equals("5")) {
                throw new Fail(404, "试卷不存在");
            }
            if (now() < examEnd(p)) {
                throw new Fail(403, "考试尚未结束，请等考试时间结束后来回顾您的试卷");
            }
            given = u.examAnswers.getOrDefault(id, Collections.emptyMap());
        }
        List<Object> list = new ArrayList<>();
        int first = -1;
        for (int s = 1; s <= p.questions.size(); s++) {
            Answer a = given.get(s);
            if (qType.equals("4") && !isCollected(u, p.id * 100 + s)) {
                continue;
            }
            if (qType.equals("5") && (a == null || a.right)) {
                continue;
            }
            if (first < 0 && a == null) {
                first = list.size();
            }
            list.add(questionModel(p, s, true, a, u));
        }
        Reply rep = ok(list);
        rep.ext = "1";
        rep.minId = Math.max(first, 0);
        return rep;
    }

    boolean isCollected(User u, int itemId) {
        for (Collect c : u.collects) {
            if (c.itemId == itemId) {
                return true;
            }
        }
        return false;
    }

    Reply saveAnswer(User u, String qType, int id, String json) {
        boolean exam = qType.equals("7");
        Catalogue.Paper p = exam ? exams.get(id) : papers.get(id);
        if (p == null) {
            throw new Fail(404, exam ? "考试不存在" : "试卷不存在");
        }
        if (exam) {
            int status = status(u, p);
            if (status == 0) {
                throw new Fail(403, "考试还未开始");
            }
            if (status == 2) {
                throw new Fail(403, "您已交卷，答案未保存");
            }
            if (status == 3) {
                throw new Fail(403, "考试已结束，答案未保存");
            }
        } else if (p.paid) {
            throw new Fail(403, "请先购买该试卷");
        }
        JsonArray arr = new JsonParser().parse(json).getAsJsonArray();
        Map<Integer, Map<Integer, Answer>> store = exam ? u.examAnswers : u.answers;
        Map<Integer, Answer> given = store.computeIfAbsent(id, k -> new HashMap<>());
        for (JsonElement el : arr) {
            JsonObject o = el.getAsJsonObject();
            int sort = o.get("sort").getAsInt();
            if (sort < 1 || sort > p.questions.size()) {
                throw new Fail(400, "题目不存在");
            }
            JsonElement v = o.get("answer");
            String text;
            if (v == null || v.isJsonNull()) {
                text = "";
            } else if (v.isJsonPrimitive()) {
                text = v.getAsString().toUpperCase().trim();
            } else {
                text = v.toString();
            }
            if (text.isEmpty()) {
                given.remove(sort);
            } else {
                Answer a = new Answer();
                a.answer = text;
                a.right = isRight(text, p.questions.get(sort - 1).answer);
                a.time = now();
                given.put(sort, a);
            }
        }
        if (given.isEmpty()) {
            store.remove(id);
        }
        return ok("");
    }

    Reply commit(User u, int id) {
        Catalogue.Paper e = exams.get(id);
        if (e == null) {
            throw new Fail(404, "考试不存在");
        }
        if (u.submissions.containsKey(id)) {
            throw new Fail(403, "您已交卷，请勿重复提交");
        }
        if (status(u, e) == 0) {
            throw new Fail(403, "考试还未开始");
        }
        if (now() >= examEnd(e) + COMMIT_GRACE_MS) {
            throw new Fail(403, "考试已结束，无法交卷");
        }
        Submission s = new Submission();
        s.time = now();
        for (Answer a : u.examAnswers.getOrDefault(id, Collections.emptyMap()).values()) {
            s.right += a.right ? 1 : 0;
        }
        s.score = Math.round(e.totalPoints * s.right / e.questions.size() * 10) / 10.0;
        u.submissions.put(id, s);
        return ok("");
    }

    int wrongCount(User u, Catalogue.Paper p) {
        int n = 0;
        for (Answer a : u.answers.getOrDefault(p.id, Collections.emptyMap()).values()) {
            n += a.right ? 0 : 1;
        }
        return n;
    }

    long lastTime(User u, Catalogue.Paper p, boolean wrongOnly) {
        long t = 0;
        for (Answer a : u.answers.getOrDefault(p.id, Collections.emptyMap()).values()) {
            if (!wrongOnly || !a.right) {
                t = Math.max(t, a.time);
            }
        }
        return t;
    }

    Reply questionList(User u, Req r) {
        int x = r.segInt(1);
        Integer category = null;
        boolean mistakes;
        if (r.q("type") != null) {
            category = x;
            int type = r.qi("type", 1);
            if (type != 1 && type != 2) {
                throw new Fail(400, "参数错误：type");
            }
            mistakes = type == 2;
        } else if (x == 1 || x == 5) {
            mistakes = x == 5;
        } else if (x == 7 || x == 8) {
            List<Object> list = new ArrayList<>();
            for (Catalogue.Paper e : exams.values()) {
                if (x == 8 && !u.submissions.containsKey(e.id)) {
                    continue;
                }
                int status = status(u, e);
                Map<String, Object> m = obj("questionId", e.id, "questionName", e.name, "stateTime", examTime(e),
                        "status", status);
                if (status == 3) {
                    m.put("gradeUrl", BASE + "page/grade/" + e.id);
                }
                list.add(m);
            }
            return ok(list);
        } else {
            throw new Fail(404, "接口不存在");
        }
        final boolean wrongOnly = mistakes;
        List<Catalogue.Paper> list = new ArrayList<>();
        for (Catalogue.Paper p : papers.values()) {
            if (category != null && !category.equals(childToIndexType.get(p.typeId))) {
                continue;
            }
            if (wrongOnly ? wrongCount(u, p) > 0 : u.answers.containsKey(p.id)) {
                list.add(p);
            }
        }
        list.sort((p1, p2) -> Long.compare(lastTime(u, p2, wrongOnly), lastTime(u, p1, wrongOnly)));
        List<Object> models = new ArrayList<>();
        for (Catalogue.Paper p : list) {
            int count = wrongOnly ? wrongCount(u, p) : u.answers.get(p.id).size();
            models.add(obj("questionId", p.id, "questionName", p.name, "count", count,
                    "updateTime", day(lastTime(u, p, wrongOnly))));
        }
        return paged(models, r);
    }

    Map<String, Object> bankModel(User u, Catalogue.Paper p) {
        int answered = u.answers.getOrDefault(p.id, Collections.emptyMap()).size();
        int takers = 0;
        for (User o : users) {
            takers += o.answers.containsKey(p.id) ? 1 : 0;
        }
        return obj("questionId", p.id, "questionName", p.name, "count", takers,
                "progress", p.questions.isEmpty() ? 0.0 : (double) answered / p.questions.size());
    }

    Reply questionPool(Req r) {
        User u = auth(r);
        String typeId = r.q("typeId"), qType = r.q("qType");
        boolean freeOnly = "1".equals(r.q("isFree"));
        List<Object> list = new ArrayList<>();
        for (Catalogue.Paper p : papers.values()) {
            Catalogue.Child child = children.get(p.typeId);
            // typeId is a sub-category (from the category screen) or a main category (the type filter)
            if (!blank(typeId) && !typeId.trim().equals(String.valueOf(p.typeId))
                    && !typeId.trim().equals(String.valueOf(childToIndexType.get(p.typeId)))) {
                continue;
            }
            if (!blank(qType) && (child == null || !qType.trim().equals(child.qType))) {
                continue;
            }
            if (freeOnly && p.paid) {
                continue;
            }
            list.add(bankModel(u, p));
        }
        return paged(list, r);
    }

    Reply feedback(Req r) {
        auth(r);
        int objectId = r.qi("objectId", 0);
        paperOf(objectId);
        if (blank(r.q("text"))) {
            throw new Fail(400, "请选择报错类型");
        }
        Feedback f = new Feedback();
        f.objectId = objectId;
        f.text = r.q("text");
        feedbacks.add(f);
        return ok("");
    }

    // ------------------------------------------------------------------ home, categories, rooms

    Reply checkUpdate() {
        Catalogue.Release newest = null;
        for (Catalogue.Release rel : releases) {
            if (newest == null || compareVersions(rel.versionName, newest.versionName) >= 0) {
                newest = rel;
            }
        }
        if (newest == null || compareVersions(newest.versionName, cat.deviceVersion) <= 0) {
            throw new Fail(500, "已是最新版本");
        }
        return ok(obj("appurl", absolute(newest.appurl), "isForced", newest.isForced,
                "updateMessage", newest.updateMessage));
    }

    static String absolute(String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : BASE + url;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    void publish(String versionName, String appurl, int isForced, String updateMessage) {
        Catalogue.Release rel = new Catalogue.Release();
        rel.versionName = versionName;
        rel.appurl = appurl == null ? "file/app/pelvizo-" + versionName + ".apk" : appurl;
        rel.isForced = isForced;
        rel.updateMessage = updateMessage;
        releases.add(rel);
    }

    Reply type(Req r) {
        switch (r.seg(1)) {
            case "getIndexTypes": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.IndexType t : cat.indexTypes) {
                    list.add(obj("id", t.id, "typeName", t.typeName, "newImgUrl", img(t.img)));
                }
                return ok(list);
            }
            case "getTypeByPid": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.IndexType t : cat.indexTypes) {
                    list.add(obj("id", t.id, "typeName", t.typeName, "imgUrl", img(t.img),
                            "simpleName", t.typeName, "hobbyCheck", 0));
                }
                return ok(list);
            }
            case "getTypeDetails": {
                int typeId = r.qi("typeId", -1);
                for (Catalogue.IndexType t : cat.indexTypes) {
                    if (t.id == typeId) {
                        List<Object> list = new ArrayList<>();
                        for (Catalogue.Detail d : t.details) {
                            List<Object> kids = new ArrayList<>();
                            for (Catalogue.Child c : d.children) {
                                kids.add(obj("id", c.id, "qType", c.qType, "typeName", c.typeName, "imgUrl", img(c.img)));
                            }
                            list.add(obj("typeName", d.typeName, "children", kids));
                        }
                        return ok(list);
                    }
                }
                throw new Fail(404, "分类不存在");
            }
            case "getMoreQuery": {
                List<Object> list = new ArrayList<>();
                for (Catalogue.DocGroup g : cat.documentGroups) {
                    List<Object> kids = new ArrayList<>();
                    for (Catalogue.Doc d : g.children) {
                        kids.add(obj("directoryName", d.directoryName, "directoryUrl", BASE + "file/doc/" + d.file));
                    }
                    list.add(obj("typeName", g.typeName, "children", kids));
                }
                return ok(list);
            }
        }
        throw new Fail(404, "接口不存在");
    }

    Reply index(Req r) {
        List<Object> list = new ArrayList<>();
        switch (r.seg(1)) {
            case "getBanner":
                for (Catalogue.Banner b : cat.banners) {
                    list.add(obj("title", b.title, "imgUrl", img(b.img),
                            "url", b.text == null ? "" : BASE + "page/banner/" + b.id,
                            "androidTurnParameter", b.turn == null ? "" : gson.toJson(b.turn)));
                }
                return ok(list);
            case "notice":
                for (String n : cat.notices) {
                    list.add(obj("title", n));
                }
                return ok(list);
        }
        throw new Fail(404, "接口不存在");
    }

    Reply testingCentres() {
        List<Object> list = new ArrayList<>();
        for (Catalogue.Room room : cat.rooms) {
            list.add(obj("id", room.id, "name", room.name, "address", room.address, "linkmanTele", room.linkmanTele,
                    "imageUrl", img(room.img), "latitude", room.latitude, "longitude", room.longitude));
        }
        return ok(list);
    }

    // ------------------------------------------------------------------ reminders

    static final String[] WAYS = {"", "APP推送", "短信", "电话"};
    static final String[] THIRD_WAYS = {"", "Email", "短信", "电话"};

    static String wayNames(String codes, String[] names) {
        StringBuilder sb = new StringBuilder();
        for (int code : ids(codes)) {
            if (code > 0 && code < names.length) {
                sb.append(sb.length() == 0 ? "" : "、").append(names[code]);
            }
        }
        return sb.toString();
    }

    Reply remind(Req r) {
        if (r.seg(1).equals("getRemindCerList")) {
            int kind = r.qi("type", 0);
            List<Object> list = new ArrayList<>();
            for (Catalogue.CertType t : cat.certificateTypes) {
                if (t.kind == kind) {
                    list.add(obj("id", t.id, "certificateName", t.certificateName));
                }
            }
            return ok(list);
        }
        User u = auth(r);
        switch (r.seg(1)) {
            case "saveRemind": {
                Remind m;
                if (blank(r.q("id"))) {
                    m = new Remind();
                    m.userId = u.id;
                    m.isOpen = 1;
                } else {
                    m = remindOf(u, r.qi("id", 0));
                }
                int certId = r.qi("certificateId", -1);
                String certName = null;
                for (Catalogue.Certificate c : certificatesOf(u)) {
                    if (c.id == certId) {
                        certName = c.certificateName;
                    }
                }
                for (Catalogue.CertType t : cat.certificateTypes) {
                    if (certName == null && t.id == certId) {
                        certName = t.certificateName;
                    }
                }
                if (certName == null) {
                    throw new Fail(400, "证书不存在");
                }
                if (wayNames(r.q("remindType"), WAYS).isEmpty()) {
                    throw new Fail(400, "请选择提醒方式(至少选择一项)");
                }
                int number = r.qi("remindNumber", 1);
                if (number < 1 || number > 30) {
                    throw new Fail(400, "提醒时间错误");
                }
                m.certificateId = certId;
                m.certificateName = certName;
                m.remindType = r.q("remindType");
                m.remindUnits = r.q("remindUnits") == null ? "d" : r.q("remindUnits");
                m.remindNumber = number;
                m.useThirdparty = r.qi("useThirdparty", 0);
                m.thirdpartyType = m.useThirdparty == 1 && r.q("thirdpartyType") != null ? r.q("thirdpartyType") : "";
                m.thirdpartyTelephone = r.q("thirdpartyTelephone") == null ? "" : r.q("thirdpartyTelephone");
                m.thirdpartyEmail = r.q("thirdpartyEmail") == null ? "" : r.q("thirdpartyEmail");
                if (m.id == 0) {
                    m.id = nextRemindId++;
                    reminds.add(m);
                }
                return ok(m.id);
            }
            case "getRemindById": {
                Remind m = remindOf(u, r.qi("id", 0));
                return ok(obj("certificateId", m.certificateId, "certificateName", m.certificateName,
                        "remindType", m.remindType, "thirdpartyType", m.thirdpartyType, "remindNumber", m.remindNumber,
                        "thirdpartyEmail", m.thirdpartyEmail, "thirdpartyTelephone", m.thirdpartyTelephone));
            }
            case "myRemind": {
                List<Object> list = new ArrayList<>();
                for (int i = reminds.size() - 1; i >= 0; i--) {
                    Remind m = reminds.get(i);
                    if (m.userId != u.id) {
                        continue;
                    }
                    String remindTime = "";
                    for (Catalogue.Certificate c : certificatesOf(u)) {
                        if (c.id == m.certificateId && c.validUntil != null) {
                            remindTime = DAY.format(LocalDate.parse(c.validUntil).minusDays(m.remindNumber));
                        }
                    }
                    list.add(obj("id", m.id, "certificateName", m.certificateName, "identity", u.identity,
                            "remindType", wayNames(m.remindType, WAYS), "remindNumber", m.remindNumber,
                            "remindUnits", m.remindUnits, "thirdpartyType", wayNames(m.thirdpartyType, THIRD_WAYS),
                            "isOpen", m.isOpen, "remindTime", remindTime));
                }
                return paged(list, r);
            }
            case "isOpenRemind": {
                Remind m = remindOf(u, r.qi("id", 0));
                int open = r.qi("isOpen", -1);
                if (open != 0 && open != 1) {
                    throw new Fail(400, "参数错误：isOpen");
                }
                m.isOpen = open;
                return ok(1);
            }
        }
        throw new Fail(404, "接口不存在");
    }

    Remind remindOf(User u, int id) {
        for (Remind m : reminds) {
            if (m.id == id && m.userId == u.id) {
                return m;
            }
        }
        throw new Fail(404, "提醒不存在");
    }

    // ------------------------------------------------------------------ Baidu place search

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The places of the query's tag or name within the radius, nearest first, one page of them. */
    Map<String, Object> placeSearch(Map<String, String> q) {
        // Unlike the public Baidu place search, which requires an ak key and answers a missing or
        // malformed parameter with a non-zero status and a message, this stub reads no key and
        // simply throws when location, radius, page_size, page_num or query is absent or
        // unparsable. Its reply holds only status and results, without the message and total
        // fields. Each result carries only name, address and location.
        String[] loc = q.get("location").split(",");
        double lat = Double.parseDouble(loc[0].trim()), lng = Double.parseDouble(loc[1].trim());
        double radius = Double.parseDouble(q.get("radius"));
        int size = Integer.parseInt(q.get("page_size")), pageNum = Integer.parseInt(q.get("page_num"));
        String query = q.get("query").trim();
        List<Catalogue.Place> found = new ArrayList<>();
        for (Catalogue.Place p : cat.places) {
            if ((p.tag.equals(query) || p.name.contains(query)) && distance(lat, lng, p.lat, p.lng) <= radius) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
        List<Object> results = new ArrayList<>();
        for (int i = pageNum * size; i < found.size() && i < (pageNum + 1) * size; i++) {
            Catalogue.Place p = found.get(i);
            results.add(obj("name", p.name, "address", p.address, "location", obj("lat", p.lat, "lng", p.lng)));
        }
        return obj("status", 0, "results", results);
    }

    // ------------------------------------------------------------------ files

    /**
     * A small PNG of one plain colour, its hue taken from the name so that different images look
     * different; mid saturation and brightness keep dark or white text next to it readable. Made once
     * when first asked for.
     */
    FileData image(String name) throws IOException {
        FileData png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(Integer.parseInt(hash(name).substring(0, 3), 16) / 4096f, 0.55f, 0.8f);
            Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = new FileData(out.toByteArray(), "image/png");
            images.put(name, png);
        }
        return png;
    }

    FileData file(String kind, String name) throws IOException {
        switch (kind) {
            case "img":
                return name.matches("[A-Za-z0-9_-]+\\.png") ? image(name) : null;
            case "avatar":
                return avatars.get(name);
            case "doc":
                for (Catalogue.DocGroup g : cat.documentGroups) {
                    for (Catalogue.Doc d : g.children) {
                        if (d.file.equals(name)) {
                            return new FileData(Files.readAllBytes(new File(filesDir, "sample.pdf").toPath()), "application/pdf");
                        }
                    }
                }
                return null;
            case "app":
                for (Catalogue.Release rel : releases) {
                    if (absolute(rel.appurl).equals(BASE + "file/app/" + name)) {
                        // Stand-in package bytes: the release's name repeated to 64 KiB.
                        byte[] seed = ("stand-in package " + rel.versionName + "\n").getBytes(StandardCharsets.UTF_8);
                        byte[] bytes = new byte[64 * 1024];
                        for (int i = 0; i < bytes.length; i++) {
                            bytes[i] = seed[i % seed.length];
                        }
                        return new FileData(bytes, "application/vnd.android.package-archive");
                    }
                }
                return null;
        }
        return null;
    }
}
