/*
 * Lets callers read any subclass through one type. Subclasses must override toString, and the
 * defaults give type 0 and null drugs.
 */
package com.drariren.doctor.model.sub;

import java.io.Serializable;

public abstract class BasePrescriptionDrugMessage implements Serializable {

    abstract public String toString();

    public int getType() {
        return 0;
    }

    public ChineseDrugMessage getChineseDrugs() {
        return null;
    }


}
