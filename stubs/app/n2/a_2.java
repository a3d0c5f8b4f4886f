// Stand-in for the ad service (not served here): every load answers "no fill"; no ad is ever made.
package n2;

/** An ad error: a() code, b() domain, c() message. */
public class a_2 {
    private final int code;
    private final String domain;
    private final String message;

    public a_2(int code, String domain, String message) {
        this.code = code;
        this.domain = domain;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return domain;
    }

    public String c() {
        return message;
    }
}
