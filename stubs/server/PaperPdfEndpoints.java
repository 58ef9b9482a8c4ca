package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "paper PDFs" (the PDF viewer of a paper's solution): GET
 * /android/{tiCourse}/pdf/paper/{paperId} is the paper's questions with their solutions as a PDF,
 * made from stubs/server/essay.json's marked papers: one page for each question of the paper, headed
 * with the paper's name. A paper the file doesn't hold is 404.
 */
final class PaperPdfEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> essay;

    PaperPdfEndpoints(ApiServer server) throws IOException {
        this.essay = server.partData("essay.json");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        if (seg.length != 5 || !seg[0].equals("android") || !seg[2].equals("pdf") || !seg[3].equals("paper")
                || !"GET".equals(method)) {
            return false;
        }
        for (Map<String, Object> paper : (List<Map<String, Object>>) essay.get("markedPapers")) {
            if (ApiServer.num(paper.get("paperId")) == ApiServer.num(seg[4])) {
                byte[] pdf = EpisodeEndpoints.pdf(ApiServer.str(paper.get("name")), ((List<Object>) paper.get("questions")).size());
                ex.getResponseHeaders().set("Content-Type", "application/pdf");
                ex.sendResponseHeaders(200, pdf.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(pdf);
                }
                return true;
            }
        }
        ApiServer.json(ex, 404, ApiServer.error(404, "no such paper"));
        return true;
    }
}
