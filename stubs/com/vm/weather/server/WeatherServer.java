// Stands in for the weather service (World Weather Online's weather.ashx, JSON): answers the
// provider's requests on 127.0.0.1 with the fields it reads, from the places in stubs/weather-places.txt.
package com.vm.weather.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers "/weather.ashx?q=latitude,longitude" with the weather of the nearest known place within
 * 100 km (days from yesterday to three days ahead in the place's time), else with the service's
 * error answer.
 */
public class WeatherServer {

    /**
     * The data file, relative to the project folder.
     */
    public static final String PLACES_FILE = "stubs/weather-places.txt";
    private static final double RADIUS_KM = 100;

    private final HttpServer server;
    private final List<String[]> places = new ArrayList<>();

    private WeatherServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get(PLACES_FILE), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                places.add(line.split(";"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather.ashx", this::answer);
        server.start();
    }

    public static WeatherServer start() {
        try {
            return new WeatherServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String q = "";
        // Only q is read; the real weather.ashx also requires an API key parameter, which this
        // stub neither needs nor checks.
        for (String parameter : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            if (parameter.startsWith("q=")) {
                q = URLDecoder.decode(parameter.substring(2), "UTF-8");
            }
        }
        String[] place = null;
        try {
            String[] latLon = q.split(",");
            place = findPlace(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
        } catch (RuntimeException e) {
            // Not a latitude and longitude: no place.
        }
        byte[] body = (place != null ? weather(place)
                : "{\"data\":{\"error\":[{\"msg\":\"Unable to find any matching weather location to the query submitted!\"}]}}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String[] findPlace(double latitude, double longitude) {
        String[] nearest = null;
        double nearestKm = RADIUS_KM;
        for (String[] place : places) {
            double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(Double.parseDouble(place[1]));
            double dLon = Math.toRadians(Double.parseDouble(place[2]) - longitude);
            double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
            double km = 6371 * Math.acos(Math.min(1, cos));
            if (km <= nearestKm) {
                nearest = place;
                nearestKm = km;
            }
        }
        return nearest;
    }

    private static String weather(String[] place) {
        ZoneId zone = ZoneId.of(place[3]);
        LocalDate today = LocalDate.now(zone);
        StringBuilder json = new StringBuilder("{\"data\":{\"current_condition\":[")
                .append(values(place[4].split(","), "temp_C", 0)).append("],\"time_zone\":[{\"utcOffset\":\"")
                .append(zone.getRules().getOffset(Instant.now()).getTotalSeconds() / 3600.0).append("\"}],\"weather\":[");
        for (int day = -1; day <= 3; day++) {
            // Days before today and after the day after repeat the nearest day the file has.
            String[] values = place[4 + Math.max(0, Math.min(2, day))].split(",");
            json.append(day > -1 ? "," : "").append("{\"date\":\"").append(today.plusDays(day)).append("\",\"hourly\":[");
            // Four hours whose mean is the day's temperature.
            int[] deltas = {-3, -1, 3, 1};
            for (int hour = 0; hour < deltas.length; hour++) {
                json.append(hour > 0 ? "," : "").append(values(values, "tempC", deltas[hour]));
            }
            json.append("]}");
        }
        return json.append("]}}").toString();
    }

    private static String values(String[] values, String temperatureKey, int delta) {
        return "{\"" + temperatureKey + "\":\"" + (Integer.parseInt(values[0]) + delta) + "\",\"pressure\":\"" + values[1]
                + "\",\"humidity\":\"" + values[2] + "\",\"weatherCode\":\"" + values[3] + "\"}";
    }
}
