/*
 * Creates and reads server data for the impression tests through TagSearchModule and
 * ImpressionModule, the calls the screens themselves make. Each helper stores the listener's value
 * in an AtomicReference and blocks in Backend.await until it is set, so the callers get plain
 * return values. tagNames instead calls the tag API synchronously through ApiExecutor.
 */
package com.renrilin.pyyx.impress;

import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.module.tag.TagSearchModule;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Listeners;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiExecutor;
import api.PersonTagResult;
import api.TagApi;

/** Tags and impressions made through the app's own modules, as the publish screen makes them. */
final class Seed {
    private Seed() {
    }

    static ImpressionTag tag(Person owner, String name) {
        // The listener writes into the reference, which a lambda can do where it could not assign
        // a local.
        AtomicReference<ImpressionTag> tag = new AtomicReference<>();
        new TagSearchModule().addTag(owner.getId(), name, Listeners.listener(r -> tag.set(r.getData())));
        // The wait ends only on a non-null tag, so a response carrying null data never ends it.
        Backend.await(() -> tag.get() != null);
        return tag.get();
    }

    static Impression impression(Person owner, ImpressionTag tag, String text) {
        return impression(owner, tag, text, null);
    }

    /** An impression about a book or film of the stand-in's list (subjectJson: its id and type). */
    static Impression impression(Person owner, ImpressionTag tag, String text, String subjectJson) {
        Impression impression = new Impression();
        // Without subjectJson the impression has no subject.
        if (subjectJson != null) {
            impression.setSubject(new com.google.gson.Gson().fromJson(subjectJson, ImpressionSubject.class));
        }
        impression.setOwner(owner);
        impression.setTag(tag);
        impression.setText(text);
        AtomicReference<Impression> made = new AtomicReference<>();
        // The owner's id is passed along with the impression that already holds the owner.
        new ImpressionModule().addImpression(impression, owner.getId(), null, Listeners.listener(made::set));
        Backend.await(() -> made.get() != null);
        return made.get();
    }

    static Impression load(long impressionId) {
        AtomicReference<Impression> loaded = new AtomicReference<>();
        new ImpressionModule().loadImpression(impressionId, Listeners.listener(loaded::set));
        Backend.await(() -> loaded.get() != null);
        return loaded.get();
    }

    static void delete(long impressionId) {
        AtomicReference<Object> done = new AtomicReference<>();
        // The response's content is ignored; setting true only marks that the delete finished.
        new ImpressionModule().deleteImpression(impressionId, Listeners.listener(r -> done.set(true)));
        Backend.await(() -> done.get() != null);
    }

    /** The names of a person's tags, as the server holds them. */
    static List<String> tagNames(Person owner) {
        // Runs synchronously on the test thread, so no wait is needed.
        PersonTagResult result = ApiExecutor.INSTANCE.execute(TagApi.createPersonTagsRequest(owner.getId()),
                PersonTagResult.class);
        List<String> names = new ArrayList<>();
        for (ImpressionTag tag : result.getData().getList()) {
            names.add(tag.getName());
        }
        return names;
    }

}
