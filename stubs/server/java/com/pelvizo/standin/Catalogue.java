package com.pelvizo.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend server, which can't be had here: the catalogue read from
 * stubs/server/data.json (categories, papers, exams, news, banners, rooms, places, certificates,
 * documents, interests, releases). Gson fills the fields; nothing here changes after loading.
 */
class Catalogue {

    String deviceVersion;
    List<Release> releases = new ArrayList<>();
    List<IndexType> indexTypes = new ArrayList<>();
    List<Paper> papers = new ArrayList<>();
    List<Paper> exams = new ArrayList<>();
    List<Tab> newsTabs = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<String> hotTags = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<String> notices = new ArrayList<>();
    List<Room> rooms = new ArrayList<>();
    List<Place> places = new ArrayList<>();
    List<CertType> certificateTypes = new ArrayList<>();
    List<Certificate> certificates = new ArrayList<>();
    List<DocGroup> documentGroups = new ArrayList<>();
    List<InterestGroup> interests = new ArrayList<>();

    static class Release {
        String versionName;
        String appurl;
        int isForced;
        String updateMessage;
    }

    static class IndexType {
        int id;
        String typeName;
        String img;
        List<Detail> details = new ArrayList<>();
    }

    static class Detail {
        String typeName;
        List<Child> children = new ArrayList<>();
    }

    static class Child {
        long id;
        String qType;
        String typeName;
        String img;
    }

    /** A question paper of the bank, or an online exam (then startMinutes, endMinutes and the points are set). */
    static class Paper {
        int id;
        String name;
        long typeId;
        boolean paid;
        double totalPoints;
        double passPoints;
        long startMinutes;
        long endMinutes;
        List<Question> questions = new ArrayList<>();
    }

    static class Question {
        int type;
        String question;
        String img;
        List<String> options = new ArrayList<>();
        String answer;
        String analysis;
    }

    static class Tab {
        int id;
        String name;
        boolean fixed;
        boolean chosen;
    }

    static class News {
        int id;
        int tabId;
        int daysAgo;
        String title;
        String sources;
        String postalCode;
        String img;
        String text;
    }

    static class Banner {
        int id;
        String title;
        String img;
        String text;
        JsonObject turn;
    }

    static class Room {
        int id;
        String name;
        String address;
        String linkmanTele;
        String img;
        double latitude;
        double longitude;
    }

    static class Place {
        String name;
        String address;
        String tag;
        double lat;
        double lng;
    }

    static class CertType {
        int id;
        int kind;
        String certificateName;
    }

    static class Certificate {
        int id;
        String identity;
        String certificateName;
        String realName;
        String workSite;
        String certificateNumber;
        String validUntil;
    }

    static class DocGroup {
        String typeName;
        List<Doc> children = new ArrayList<>();
    }

    static class Doc {
        String directoryName;
        String file;
    }

    static class InterestGroup {
        String typeName;
        List<Interest> children = new ArrayList<>();
    }

    static class Interest {
        int id;
        String typeName;
    }
}
