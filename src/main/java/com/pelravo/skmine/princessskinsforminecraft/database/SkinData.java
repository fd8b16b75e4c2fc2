/*
 * A plain record matching one row of SKIN_DATA. SkinDataDao builds it from a cursor, binds its
 * fields to statements and refreshes it in place, reading and writing the package-private fields
 * directly from the same package.
 */
package com.pelravo.skmine.princessskinsforminecraft.database;

/**
 * greenDAO entity: one skin of the catalogue and what the user has done with it. The server
 * flags say whether that like, download or install has been counted on the skin server.
 */
public class SkinData {

    /**
     * Null until the row is inserted; SkinDataDao then sets it to the SQLite row id.
     */
    Long id;
    String fileName;
    public String name;
    int likes;
    int downloads;
    /**
     * isLike and isDownload hold the user's own state; the server flags below record whether each
     * was sent, and MainActivity clears one when sending failed.
     */
    boolean isLike;
    boolean isDownload;
    boolean serverLike;
    boolean serverDownload;
    boolean serverInstall;

    /**
     * The argument order matches columns 0 to 9, which readEntity reads in that order.
     */
    public SkinData(Long id, String fileName, String name, int likes, int downloads, boolean isLike,
                    boolean isDownload, boolean serverLike, boolean serverDownload, boolean serverInstall) {
        this.id = id;
        this.fileName = fileName;
        this.name = name;
        this.likes = likes;
        this.downloads = downloads;
        this.isLike = isLike;
        this.isDownload = isDownload;
        this.serverLike = serverLike;
        this.serverDownload = serverDownload;
        this.serverInstall = serverInstall;
    }

    public Long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getName() {
        return name;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean getServerLike() {
        return serverLike;
    }

    public void setServerLike(boolean serverLike) {
        this.serverLike = serverLike;
    }

    public boolean getServerDownload() {
        return serverDownload;
    }

    public void setServerDownload(boolean serverDownload) {
        this.serverDownload = serverDownload;
    }

    public boolean getServerInstall() {
        return serverInstall;
    }

    public void setServerInstall(boolean serverInstall) {
        this.serverInstall = serverInstall;
    }
}
