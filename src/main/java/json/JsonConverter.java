package json;

import annotation.Description;
import app.json.JsonField;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * JSON converter of the SDK, on Gson: fields are named by {@link JsonField} or
 * {@link Description}, or by their own name where that is empty.
 */
public class JsonConverter {
    private static final FieldNamingStrategy NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonField jsonField = field.getAnnotation(JsonField.class);
            Description description = field.getAnnotation(Description.class);
            String name = jsonField != null ? jsonField.value()
                    : description != null ? description.value() : "";
            return name.isEmpty() ? field.getName() : name;
        }
    };

    private static Gson gson = build(null, false);

    /**
     * Sets the date pattern and whether nulls are written, for every converter.
     */
    public static void configure(String datePattern, boolean serializeNulls) {
        gson = build(datePattern, serializeNulls);
    }

    private static Gson build(String datePattern, boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder().setFieldNamingStrategy(NAMING);
        if (datePattern != null && !datePattern.isEmpty()) {
            builder.setDateFormat(datePattern);
        }
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
