/*
 * Holds the three parts of a work request: its UUID, its WorkSpec and its tags.
 */
package y2;

import androidx.work.impl.model.WorkSpec;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class WorkRequestData {

    public final UUID id;
    public final WorkSpec workSpec;
    public final Set tags;

    /**
     * A null argument throws before any field is set; tags arrive as a LinkedHashSet, so insertion
     * order holds, though the field exposes only Set.
     */
    public WorkRequestData(UUID id, WorkSpec workSpec, LinkedHashSet tags) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(workSpec, "workSpec");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
