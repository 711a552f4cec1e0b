// Stand-in for the Zendesk SDK's CreateRequest (a support request).
package com.zendesk.sdk.model.request;

import java.util.ArrayList;
import java.util.List;

public class CreateRequest {
    private String description;
    private List<CustomField> customFields = new ArrayList<CustomField>();

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields == null ? new ArrayList<CustomField>() : new ArrayList<CustomField>(customFields);
    }
}
