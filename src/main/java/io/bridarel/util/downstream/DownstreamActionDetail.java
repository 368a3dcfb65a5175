package io.bridarel.util.downstream;

/**
 * One action of a push: dahId says what to do, data holds its JSON text.
 */
public class DownstreamActionDetail {
    /**
     * dahId decides how data is read; nothing here limits its range, and it defaults to 0 until
     * set.
     */
    private int dahId;
    private String data;

    public int getDahId() {
        return dahId;
    }

    public void setDahId(int dahId) {
        this.dahId = dahId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
