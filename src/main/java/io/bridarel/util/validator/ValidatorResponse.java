package io.bridarel.util.validator;

import java.util.ArrayList;

/**
 * success 1 or 2 means the input was accepted; otherwise issues holds the reasons as texts.
 */
public class ValidatorResponse {
    /**
     * Any value other than 1 or 2, the default 0 included, means the input was rejected.
     */
    private int success;
    /**
     * A raw list: its elements are texts, but the type does not enforce it.
     */
    private ArrayList issues;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ArrayList getIssues() {
        return issues;
    }

    public void setIssues(ArrayList issues) {
        this.issues = issues;
    }
}
