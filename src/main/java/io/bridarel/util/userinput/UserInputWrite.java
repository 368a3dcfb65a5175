package io.bridarel.util.userinput;

/**
 * Each method records one interaction type and uploads immediately. The first createUserInput
 * argument is the pcuihId code, the second the pmhId.
 */
public class UserInputWrite {
    /**
     * arg1 carries favoriteStatus, but the type 1 read matches arg1 against pmId and parses arg2
     * as the status, so favoriteStatus must be passed as the row's pmId.
     */
    public static void customListFavorite(int pmId, int favoriteStatus, int isFavorite) {
        UserInputHelper.storeAndCommitUserInput(
                UserInputHelper.createUserInput(
                        1,  // custom list row favorite
                        5,  // directory
                        pmId,
                        Integer.toString(favoriteStatus), // arg1
                        Integer.toString(isFavorite)       // arg2
                )
        );
    }

    public static void surveyRadioAnswer(int pmId, int qId, String a) {
        UserInputHelper.storeAndCommitUserInput(
                UserInputHelper.createUserInput(
                        2,  // survey radio answer
                        12, // survey
                        pmId,
                        Integer.toString(qId), // arg1
                        a                       // arg2
                )
        );
    }

    /**
     * Checkbox and open answers go in arg4, whereas radio answers use arg2; readers must look in
     * the matching slot.
     */
    public static void surveyCheckboxAnswer(int pmId, int qId, String a) {
        UserInputHelper.storeAndCommitUserInput(
                UserInputHelper.createUserInput(
                        3,  // survey checkbox answer
                        12, // survey
                        pmId,
                        Integer.toString(qId), // arg1
                        "", // "arg2" (which is used for the answer most other places),
                        "", // "arg3"
                        a   // arg4 (holds answer)
                )
        );
    }

    public static void surveyOpenResponseAnswer(int pmId, int qId, String a) {
        UserInputHelper.storeAndCommitUserInput(
                UserInputHelper.createUserInput(
                        4,  // survey open answer
                        12, // survey
                        pmId,
                        Integer.toString(qId), // arg1
                        "", // "arg2" (which is used for the answer most other places),
                        "", // "arg3"
                        a   // arg4 (holds answer)
                )
        );
    }

    public static void surveyFinished(int pmId, int qCount) {
        UserInputHelper.storeAndCommitUserInput(
                UserInputHelper.createUserInput(
                        5,  // survey complete
                        12, // survey
                        pmId,
                        Integer.toString(qCount) // arg1
                )
        );
    }

    /**
     * pmhId and pmId are -1 here, the unused-field marker, and the pmId actually lands in arg1.
     */
    public static void pushNotificationClicked(int pmId) {
        UserInputHelper.storeAndCommitUserInput(
                UserInputHelper.createUserInput(
                        6,  // push notification clicked
                        -1, // pmhId is n/a
                        -1, // pmId is n/a
                        Integer.toString(pmId) // arg1
                )
        );
    }

    /**
     * pcId goes into arg1 and the note text into arg4. The read side matches arg1 against its pmId
     * argument, so callers must pass the same value there.
     */
    public static void noteContainerSubmission(int pmId, int pcId, String noteBody) {
        UserInputHelper.storeAndCommitUserInput(
                UserInputHelper.createUserInput(
                        7,  // note container submission
                        15, // notebook
                        pmId,
                        Integer.toString(pcId), // arg1
                        "",
                        "",
                        noteBody // arg4
                )
        );
    }

    /**
     * The type is 12 and the pId is stored as arg1 text; this is separate from the session pId set
     * by createUserInput.
     */
    public static void moduleOpened(int pmId, int pmhId, int pId) {
        UserInputHelper.storeAndCommitUserInput(
                UserInputHelper.createUserInput(
                        12, // module launched
                        pmhId,
                        pmId,
                        Integer.toString(pId) // arg1
                )
        );
    }

    public static void customListRowActivityOpened(int pmId, int pmId2, String objectClass, String buttonClicked) {
        UserInputHelper.storeAndCommitUserInput(
                UserInputHelper.createUserInput(
                        13, // custom list row activity opened
                        5,  // directory
                        pmId,
                        Integer.toString(pmId2), // arg1
                        objectClass, // arg2
                        buttonClicked // arg3
                )
        );
    }

    /**
     * As with favorites, the type 14 read matches arg1 against pmId, so interestedStatus must be
     * the row's pmId and isInterested the parseable status.
     */
    public static void customListRowInterested(int pmId, int interestedStatus, int isInterested) {
        UserInputHelper.storeAndCommitUserInput(
                UserInputHelper.createUserInput(
                        14, // custom list row interested in meeting
                        5,  // directory, since the GUI interaction happened from the Directory
                        pmId,
                        Integer.toString(interestedStatus), // arg1
                        Integer.toString(isInterested)       // arg2
                )
        );
    }
}
