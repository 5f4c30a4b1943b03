/*
 * Finds a Kurs by name or creates it. On creation, it also resolves the Kurs's Fach through
 * FachService and its Klasse through KlasseService.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices;

import ch.syrelix.planbar.planbar_mockschooladminapi.Fach.Fach;
import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.Kurs;
import ch.syrelix.planbar.planbar_mockschooladminapi.Kurs.KursRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KursServiceImpl implements KursService {

    @Autowired
    private KursRepository KursRepo;

    @Autowired
    private FachService fachService;

    @Autowired
    private KlasseService klasseService;

    public KursServiceImpl() {
    }

    @Override
    public Kurs getOrSaveKurs(String kursName, String fachName) {
        if (kursName == null) {
            // A null name returns the stored Kurs with id 28, and fachName is ignored.
            return KursRepo.getById(Long.valueOf(28));
        }
        return save(kursName,fachName);
    }

    public Kurs save(String kursName,String fachKuerzel) {

        if (KursDoesNotExist(kursName)) {
            Fach fach = fachService.getOrSaveFach(fachKuerzel);
            Kurs kurs = new Kurs(kursName,fach);
            // The result is discarded; the call only creates or updates the Klasse, before the
            // Kurs itself is saved.
            klasseService.getOrSaveKlasse(kursName);
            return KursRepo.save(kurs);
        } else {
            // An existing Kurs is returned as stored: fachKuerzel is not applied and no Klasse is
            // touched.
            return KursRepo.findKursByName(kursName);
        }
    }

    Boolean KursDoesNotExist(String kursName) {
        return !KursRepo.existsKursByName(kursName);
    }

}
