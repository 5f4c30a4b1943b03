/*
 * Stores an exam only when no matching one exists yet. uploadExams hands off to save, which first
 * asks ExamDoesNotExist and only then calls the repository. Any exception on that path is rethrown
 * as an IllegalArgumentException that names the exam's Bezeichnung.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.UploadService;

import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.KursRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.Pruefung;
import ch.syrelix.planbar.planbar_mockschooladminapi.Schularbeiten.PruefungRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UploadServiceImpl implements UploadService {

    @Autowired
    private PruefungRepository pruefungRepo;

    @Autowired
    private KursRepository kursRepo;

    @Override
    public Pruefung uploadExams(Pruefung pruefung) {
        try {
            return save(pruefung);
        } catch (Exception e) {
            // Callers see only this exception type, whatever failed in lookup or save.
            throw new IllegalArgumentException("Mit dem speichern von Prüfung: " + pruefung.getBezeichnung() + " hat etwas nicht geklappt");
        }
    }

    Pruefung save(Pruefung pruefung) {

        // Duplicates are skipped without error, so the caller gets null instead of a stored
        // entity.
        if (ExamDoesNotExist(pruefung)) {
            try {
                return pruefungRepo.save(pruefung);
            } catch (Exception e) {
                throw e;
            }
        }
        return null;
    }

    // Falls Kurs oder Datum fehlen, wird mit weniger Kriterien geprüft.
    Boolean ExamDoesNotExist(Pruefung pruefung) {
        try {
            // A null Kurs makes getKurs().getName() throw, dropping to the next, looser check.
            return !pruefungRepo.existsPruefungByBezeichnungAndKursAndDatum(pruefung.getBezeichnung(),
                    kursRepo.getKursByName(pruefung.getKurs().getName()), pruefung.getDatum());
        } catch (Exception e) {
            try {
                return !pruefungRepo.existsPruefungByBezeichnungAndKurs(pruefung.getBezeichnung(),
                        kursRepo.getKursByName(pruefung.getKurs().getName()));
            } catch (Exception ee) {
                // This check ignores Kurs, so the same Bezeichnung in any course counts as
                // existing.
                return !pruefungRepo.existsPruefungByBezeichnung(pruefung.getBezeichnung());
            }
        }
    }
}
