/*
 * Holds one tip as three strings fixed at construction; the reader screen shows title as its
 * heading and content as its body, in the order of tools.tips_js.
 */
package com.jalravex.completing_the_mission.models;

public class tips {
    private String title, content, statut;

    public tips(String title, String content, String statut) {
        this.title = title;
        this.content = content;
        this.statut = statut;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStatut() {
        return statut;
    }
}
