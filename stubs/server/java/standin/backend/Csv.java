// Part of the backend stand-in: a data list held as CSV rows. Rows carry fid (key), fstatus
// (true = live, else deleted) and fupdatedatetime; the app asks for the rows changed since a date.
package standin.backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every cell as text. since and lastUpdate order dates by plain string comparison. since
 * turns a space in the asked date into T so that it compares with stored ISO text. active counts
 * each fid once, using the state of that fid's last row.
 */
class Csv {
    String[] header = new String[0];
    final List<String[]> rows = new ArrayList<>();

    static Csv read(File f) throws IOException {
        Csv c = new Csv();
        if (!f.isFile()) return c;
        List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.trim().isEmpty()) continue;
            String[] cells = split(line);
            if (c.header.length == 0) {
                for (int i = 0; i < cells.length; i++) cells[i] = cells[i].toLowerCase();
                c.header = cells;
            } else c.rows.add(cells);
        }
        return c;
    }

    int column(String name) {
        for (int i = 0; i < header.length; i++) if (header[i].equalsIgnoreCase(name)) return i;
        return -1;
    }

    // Rows updated after the date (ISO text compares in order); all rows for an empty date.
    List<String[]> since(String date) {
        int col = column("fupdatedatetime");
        if (date == null || date.isEmpty() || col < 0) return new ArrayList<>(rows);
        List<String[]> out = new ArrayList<>();
        for (String[] r : rows) if (r[col].compareTo(date.replace(" ", "T")) > 0) out.add(r);
        return out;
    }

    // Rows whose latest state is live.
    int active() {
        int fid = column("fid"), st = column("fstatus");
        Map<String, Boolean> live = new HashMap<>();
        for (String[] r : rows) live.put(fid < 0 ? String.valueOf(live.size()) : r[fid], st < 0 || r[st].equalsIgnoreCase("true"));
        int n = 0;
        for (boolean b : live.values()) if (b) n++;
        return n;
    }

    String lastUpdate() {
        int col = column("fupdatedatetime");
        String max = "";
        for (String[] r : rows) if (col >= 0 && r[col].compareTo(max) > 0) max = r[col];
        return max;
    }

    String write(List<String[]> out) {
        StringBuilder b = new StringBuilder(line(header));
        for (String[] r : out) b.append(line(r));
        return b.toString();
    }

    static String line(String[] cells) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < cells.length; i++) {
            String c = cells[i];
            if (i > 0) b.append(',');
            b.append(c.contains(",") || c.contains("\"") ? "\"" + c.replace("\"", "\"\"") + "\"" : c);
        }
        return b.append("\r\n").toString();
    }

    static String[] split(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (quoted && ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') { cur.append('"'); i++; }
            else if (ch == '"') quoted = !quoted;
            else if (ch == ',' && !quoted) { out.add(cur.toString()); cur.setLength(0); }
            else cur.append(ch);
        }
        out.add(cur.toString());
        return out.toArray(new String[0]);
    }
}
