package y2;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class x_2 {

    public final UUID a;
    public final g3.p_2 b;
    public final Set c;

    public x_2(UUID id, g3.p_2 workSpec, LinkedHashSet tags) {
        ya.g_2.e(id, "id");
        ya.g_2.e(workSpec, "workSpec");
        ya.g_2.e(tags, "tags");
        this.a = id;
        this.b = workSpec;
        this.c = tags;
    }
}
