package com.vallenix.android.retrofit.cache.version;

/** The versions that key a cached answer of a course: it is stale once one of them moved on. */
public class CacheVersion {
    private final long globalVersion;
    private final long lastAnswerVersion;
    private final long lastCommitVersion;
    private final long quizSwitchVersion;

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
}
