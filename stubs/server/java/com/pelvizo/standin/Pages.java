package com.pelvizo.standin;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server, which can't be had here: the small web pages the app
 * opens in its WebView viewer (news, banner, exam grade, certificate query), built from the
 * stand-in's state. The grade and certificate pages read the token query parameter.
 */
class Pages {

    static final Gson GSON = new Gson();

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A JavaScript string literal (Gson's escaping also keeps <, > and & out of the script block). */
    static String js(String s) {
        return GSON.toJson(s == null ? "" : s);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>"
                + "body{font-family:sans-serif;margin:16px;color:#333;line-height:1.6}"
                + "h1{font-size:20px}.meta{color:#999;font-size:13px}"
                + "table{border-collapse:collapse;width:100%}td,th{border:1px solid #ddd;padding:6px;font-size:14px}"
                + ".bar a,.bar button{margin-right:12px}.score{font-size:40px;color:#2a7ae2}"
                + "</style></head><body>" + body + "</body></html>";
    }

    /** A "back" link (the viewer closes on a URL containing goback) and, when given, a share button. */
    static String bar(String shareUrl, String title, String text) {
        StringBuilder sb = new StringBuilder("<p class=\"bar\">");
        if (shareUrl != null) {
            // The viewer reads a console message containing "share" as {shareModel:{shareUrl,title,shareText}}.
            sb.append("<script>function share(){console.log(JSON.stringify({shareModel:{shareUrl:").append(js(shareUrl))
                    .append(",title:").append(js(title)).append(",shareText:").append(js(text))
                    .append("}}));}</script><button id=\"share\" onclick=\"share()\">分享</button>");
        }
        sb.append("<a id=\"back\" href=\"").append(Backend.BASE).append("page/goback\">返回</a></p>");
        return sb.toString();
    }

    /** HTML for page/{kind}/{id}, or null when there's no such page. */
    static String render(Backend b, String[] seg, Map<String, String> query) {
        String kind = seg.length > 1 ? seg[1] : "";
        String id = seg.length > 2 ? seg[2] : "";
        switch (kind) {
            case "news":
                for (Catalogue.News n : b.cat.news) {
                    if (String.valueOf(n.id).equals(id)) {
                        String url = Backend.BASE + "page/news/" + n.id;
                        String sketch = n.text.length() > 40 ? n.text.substring(0, 40) : n.text;
                        return page(n.title, "<h1>" + esc(n.title) + "</h1><p class=\"meta\">" + esc(n.sources) + "　"
                                + b.newsDate(n) + "</p><img src=\"" + Backend.img(n.img) + "\" width=\"100%\">"
                                + "<p>" + esc(n.text) + "</p>" + bar(url, n.title, sketch));
                    }
                }
                return null;
            case "banner":
                for (Catalogue.Banner n : b.cat.banners) {
                    if (String.valueOf(n.id).equals(id) && n.text != null) {
                        return page(n.title, "<h1>" + esc(n.title) + "</h1><img src=\"" + Backend.img(n.img)
                                + "\" width=\"100%\"><p>" + esc(n.text) + "</p>"
                                + bar(Backend.BASE + "page/banner/" + n.id, n.title, n.text));
                    }
                }
                return null;
            case "grade":
                return grade(b, id, query.get("token"));
            case "cert":
                return certificates(b, query.get("token"));
        }
        return null;
    }

    static String grade(Backend b, String id, String token) {
        Catalogue.Paper e = null;
        for (Catalogue.Paper x : b.exams.values()) {
            if (String.valueOf(x.id).equals(id)) {
                e = x;
            }
        }
        if (e == null) {
            return null;
        }
        Backend.User u = b.userByToken(token);
        String head = "<h1>" + esc(e.name) + "</h1><p class=\"meta\">考试时间：" + esc(b.examTime(e)) + "</p>";
        if (u == null) {
            return page("成绩查询", head + "<p>登录已失效，请重新登录后查看成绩。</p>" + bar(null, null, null));
        }
        if (b.status(u, e) != 3) {
            return page("成绩查询", head + "<p>考试尚未结束，请等考试时间结束后来查看您的成绩。</p>" + bar(null, null, null));
        }
        Backend.Submission s = u.submissions.get(e.id);
        if (s == null) {
            return page("成绩查询", head + "<p id=\"result\">您未参加本场考试（缺考）。</p>" + bar(null, null, null));
        }
        Map<Integer, Backend.Answer> given = u.examAnswers.getOrDefault(e.id, Collections.emptyMap());
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= e.questions.size(); i++) {
            Backend.Answer a = given.get(i);
            rows.append("<tr><td>").append(i).append("</td><td>").append(a == null ? "未作答" : esc(a.answer))
                    .append("</td><td>").append(esc(e.questions.get(i - 1).answer)).append("</td><td>")
                    .append(a != null && a.right ? "✔" : "✘").append("</td></tr>");
        }
        boolean pass = s.score >= e.passPoints;
        return page("成绩查询", head + "<p>考生：" + esc(u.name != null ? u.name : u.userName) + "</p>"
                + "<p class=\"score\" id=\"score\">" + fmt(s.score) + "分</p>"
                + "<p id=\"result\">" + (pass ? "合格" : "不合格") + "（满分" + fmt(e.totalPoints) + "分，" + fmt(e.passPoints)
                + "分合格；答对" + s.right + "/" + e.questions.size() + "题）</p><p class=\"meta\">交卷时间："
                + Backend.MINUTE.format(java.time.Instant.ofEpochMilli(s.time).atZone(Backend.ZONE)) + "</p>"
                + "<table><tr><th>题号</th><th>您的答案</th><th>正确答案</th><th>结果</th></tr>" + rows + "</table>"
                + bar(null, null, null));
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String certificates(Backend b, String token) {
        Backend.User u = b.userByToken(token);
        if (u == null) {
            return page("证书查询", "<h1>证书查询</h1><p>登录已失效，请重新登录后查询。</p>" + bar(null, null, null));
        }
        if (u.identity == null) {
            return page("证书查询", "<h1>证书查询</h1><p>请先完成实名认证，再查询您名下的证书。</p>" + bar(null, null, null));
        }
        List<Catalogue.Certificate> list = b.certificatesOf(u);
        StringBuilder sb = new StringBuilder("<h1>证书查询</h1><p>" + esc(u.name) + "　身份证号："
                + esc(Backend.masked(u.identity)) + "</p>");
        if (list.isEmpty()) {
            sb.append("<p id=\"result\">未查询到您名下的证书。</p>");
        } else {
            sb.append("<table id=\"result\"><tr><th>证书名称</th><th>证书编号</th><th>工作单位</th><th>有效期至</th></tr>");
            for (Catalogue.Certificate c : list) {
                sb.append("<tr><td>").append(esc(c.certificateName)).append("</td><td>").append(esc(c.certificateNumber))
                        .append("</td><td>").append(esc(c.workSite)).append("</td><td>").append(esc(c.validUntil))
                        .append("</td></tr>");
            }
            sb.append("</table>");
        }
        return page("证书查询", sb + bar(null, null, null));
    }
}
