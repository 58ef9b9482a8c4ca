package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "paper PDFs" (the PDF viewer of a paper's solution): GET
 * /android/{tiCourse}/pdf/paper/{paperId} is the paper's questions with their solutions as a PDF,
 * made from stubs/server/essay.json's marked papers: one page for each question of the paper, headed
 * with the paper's name. A paper the file doesn't hold is 404.
 * <p>GET /android/{tiCourse}/pdf/exercise/{exerciseId} is so the signed-in user's exercise: a PDF exercise
 * of a paper or of the course's template paper (the papers part's), an exercise of the course's questions
 * (the question part's, its sheet) or an essay exercise (its marked paper); GET
 * /android/{tiCourse}/pdf/jam/{jamId}?exerciseId&amp;version is so the mock exam's paper (shenlun's: the
 * marked paper of the essay part's jam, else the question part's jam sheet, named after the exam). 404 for one not found.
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
        if (seg.length != 5 || !seg[0].equals("android") || !seg[2].equals("pdf")
                || !(seg[3].equals("paper") || seg[3].equals("exercise") || seg[3].equals("jam")) || !"GET".equals(method)) {
            return false;
        }
        long id = ApiServer.num(seg[4]);
        Map<String, Object> paper = seg[3].equals("paper") ? paper(id)
                : seg[3].equals("exercise") ? exerciseSheet(server, seg[1], id, user == null ? 0 : ApiServer.num(user.get("id")))
                : seg[1].equals("shenlun") ? server.part(EssayEndpoints.class).jamPaper(id)
                : server.part(QuestionEndpoints.class).jamSheet(seg[1], id);
        if (paper != null) {
            // a paper's questions, or a sheet's question ids: one page each
            List<Object> questions = (List<Object>) paper.getOrDefault("questions", paper.get("questionIds"));
            byte[] pdf = EpisodeEndpoints.pdf(ApiServer.str(paper.get("name")), questions.size());
            ex.getResponseHeaders().set("Content-Type", "application/pdf");
            ex.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(pdf);
            }
            return true;
        }
        ApiServer.json(ex, 404, ApiServer.error(404, "no such " + seg[3]));
        return true;
    }

    /** The marked paper of that id (essay.json), or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> paper(long paperId) {
        for (Map<String, Object> paper : (List<Map<String, Object>>) essay.get("markedPapers")) {
            if (ApiServer.num(paper.get("paperId")) == paperId) {
                return paper;
            }
        }
        return null;
    }

    /**
     * What the user's exercise of that id is made of (name, questions or questionIds): a PDF exercise's
     * paper (the course's sheet of it, else the marked paper) or the template paper (the course's questions),
     * else a question exercise's sheet, else an essay exercise's marked paper; null when the user has none.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> exerciseSheet(ApiServer server, String tiCourse, long id, long userId) {
        QuestionEndpoints bank = server.part(QuestionEndpoints.class);
        Map<String, Object> made = server.part(PapersEndpoints.class).pdfExercise(userId, id);
        if (made != null && made.get("paperId") == null) {
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("name", made.get("sheetName"));
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> q : bank.courseQuestions(tiCourse)) {
                ids.add(q.get("id"));
            }
            template.put("questionIds", ids);
            return template;
        }
        if (made != null) {
            long paperId = ApiServer.num(made.get("paperId"));
            return bank.paperSheet(tiCourse, paperId) != null ? bank.paperSheet(tiCourse, paperId) : paper(paperId);
        }
        Map<String, Object> exercise = bank.exercise(tiCourse, id);
        if (exercise != null && ApiServer.num(exercise.get("userId")) == userId) {
            return (Map<String, Object>) exercise.get("sheet");
        }
        return server.part(EssayEndpoints.class).exercisePaper(id, userId);
    }
}
