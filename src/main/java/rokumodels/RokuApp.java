package rokumodels;

/**
 * One installed channel from ECP's query/apps answer: the id that launch takes, and its name.
 */
public class RokuApp {

    public final String id;
    public final String name;

    public RokuApp(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
