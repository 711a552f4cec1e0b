// Stand-in for the Zendesk SDK's CustomField (a ticket field id and its value).
package com.zendesk.sdk.model.request;

public class CustomField {
    private final String value;

    public CustomField(Long id, String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
