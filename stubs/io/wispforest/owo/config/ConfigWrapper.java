// Stand-in for owo-lib's ConfigWrapper: the model is kept in <config dir>/<@Config name>.json5, read and written
// with Jankson; load() reads the user's values back, then writes the file, with the defaults where it had none.
package io.wispforest.owo.config;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.JsonGrammar;

import io.wispforest.owo.config.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;

public abstract class ConfigWrapper<C> {
    private final Class<C> modelClass;
    private final Jankson jankson;
    private final Path path;
    C instance;

    protected ConfigWrapper(Class<C> modelClass) {
        this(modelClass, builder -> {});
    }

    protected ConfigWrapper(Class<C> modelClass, Consumer<Jankson.Builder> janksonBuilder) {
        this.modelClass = modelClass;
        Jankson.Builder builder = Jankson.builder();
        janksonBuilder.accept(builder);
        this.jankson = builder.build();
        this.path = FabricLoader.getInstance().getConfigDir().resolve(modelClass.getAnnotation(Config.class).name() + ".json5");
        try {
            this.instance = modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected <T> Option<T> optionForKey(Option.Key key) {
        try {
            // An unknown key throws IllegalArgumentException here, while owo-lib's optionForKey
            // returns null.
            return new Option<>(this, modelClass.getField(key.name()));
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void load() {
        try {
            if (Files.exists(path)) instance = jankson.fromJson(jankson.load(path.toFile()), modelClass);
        } catch (Exception e) {
            throw new IllegalStateException("Could not read " + path, e);
        }
        save();
    }

    public void save() {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, jankson.toJson(instance).toJson(JsonGrammar.JSON5));
        } catch (Exception e) {
            throw new IllegalStateException("Could not write " + path, e);
        }
    }
}
