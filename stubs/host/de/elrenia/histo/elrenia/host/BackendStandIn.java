package de.elrenia.histo.elrenia.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the game's server, which is not rebuilt here. A MockWebServer on this machine
 * answers each route of BackendService from the sample data in backend.json ("METHOD path", "{}"
 * standing for one path segment); a route without data answers 200 with an empty body. A single
 * match is taken from the sample match list. Every request is printed.
 */
public class BackendStandIn extends Dispatcher {
    private final JsonObject data;

    public BackendStandIn() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                BackendStandIn.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /**
     * Starts the stand-in on the port of the base_url string resource.
     */
    public static MockWebServer start(int port) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new BackendStandIn());
        server.start(port);
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        System.out.println("server: " + request.getMethod() + " " + path);
        String route = request.getMethod() + " " + path;
        if (route.matches("GET me/matches/\\d+")) {
            return single(path.substring(path.lastIndexOf('/') + 1));
        }
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            String pattern = entry.getKey().replace("{}", "[^/]+");
            if (route.matches(pattern)) {
                return new MockResponse().setBody(entry.getValue().toString());
            }
        }
        return new MockResponse();
    }

    private MockResponse single(String id) {
        for (JsonElement match : data.getAsJsonObject("GET me/matches").getAsJsonArray("matches")) {
            if (match.getAsJsonObject().get("id").getAsString().equals(id)) {
                return new MockResponse().setBody(match.toString());
            }
        }
        return new MockResponse().setResponseCode(404);
    }
}
