package cyvolia.studio.newshealth.Model;

import java.io.Serializable;

/**
 * A notification's payload as PareData reads it with Gson: its additionalData object.
 */
public class PayLoadModel implements Serializable {
    private additionalDataModel additionalData;

    public additionalDataModel getAdditionalData() {
        return additionalData;
    }
}
