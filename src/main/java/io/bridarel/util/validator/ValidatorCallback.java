package io.bridarel.util.validator;

public interface ValidatorCallback {
    void onValidatorStart();

    /**
     * responseString is the server's raw answer; validatorResponse tells whether the input passed.
     */
    void onSuccess(String responseString, ValidatorResponse validatorResponse);

    void onFailure(String message);
}
