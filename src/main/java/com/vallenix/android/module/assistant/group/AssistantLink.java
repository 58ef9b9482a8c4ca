/*
 * Wraps the link string returned by the assistant link requests. openAssistantLink routes to it
 * only when it is non-null.
 */
package com.vallenix.android.module.assistant.group;

import com.vallenix.android.common.data.BaseData;

public class AssistantLink extends BaseData {

    public String link;

    public String getLink() {
        return link;
    }
}
