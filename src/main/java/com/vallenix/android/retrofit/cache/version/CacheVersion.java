package com.vallenix.android.retrofit.cache.version;

/** The versions that key a cached answer of a course: it is stale once one of them moved on. */
public class CacheVersion {
    private final long globalVersion;
    private final long lastAnswerVersion;
    private final long lastCommitVersion;
    private final long quizSwitchVersion;
    private long errorVersion;
    private long collectVersion;
    private long noteVersion;

    public CacheVersion(long globalVersion, long lastAnswerVersion, long lastCommitVersion, long quizSwitchVersion) {
        this.globalVersion = globalVersion;
        this.lastAnswerVersion = lastAnswerVersion;
        this.lastCommitVersion = lastCommitVersion;
        this.quizSwitchVersion = quizSwitchVersion;
    }

    public long getGlobalVersion() {
        return globalVersion;
    }

    public long getLastAnswerVersion() {
        return lastAnswerVersion;
    }

    public long getLastCommitVersion() {
        return lastCommitVersion;
    }

    public long getQuizSwitchVersion() {
        return quizSwitchVersion;
    }

    /** The versions of the user's wrong, favourite and note questions. */
    public CacheVersion withListVersions(long errorVersion, long collectVersion, long noteVersion) {
        this.errorVersion = errorVersion;
        this.collectVersion = collectVersion;
        this.noteVersion = noteVersion;
        return this;
    }

    public long getErrorVersion() {
        return errorVersion;
    }

    public long getCollectVersion() {
        return collectVersion;
    }

    public long getNoteVersion() {
        return noteVersion;
    }
}
