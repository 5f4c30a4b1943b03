/*
 * Derives a Klasse name from a Kurs name. If that Klasse is new, it is created with the current
 * user; if it exists, the current user is added to its schueler set. getKlassenName extracts the
 * name and save branches on whether it is stored. The current user comes from
 * AuthenticatedUserService, so calls need an authenticated context.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices;

import ch.syrelix.planbar.planbar_mockschooladminapi.Klasse.Klasse;
import ch.syrelix.planbar.planbar_mockschooladminapi.Klasse.KlasseRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;
import ch.syrelix.planbar.planbar_mockschooladminapi._Services.AuthenticationService.AuthenticatedUserService;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KlasseServiceImpl implements KlasseService {

    @Autowired
    private KlasseRepository KlasseRepo;

    @Autowired
    private AuthenticatedUserService authenticatedUserService;

    public KlasseServiceImpl() {
    }

    @Override
    public Klasse getOrSaveKlasse(String kursName) {
        // A null Kurs name yields null without touching the repository.
        if (kursName == null) {
            return null;
        }
        return save(kursName);
    }

    public Klasse save(String kursName) {
        String klassenName = getKlassenName(kursName);

        if (KlasseDoesNotExist(klassenName)) {
            // A new Klasse is stored only if its name has at least two characters and the second
            // is a digit; for example, "G3a" is saved, while "Info" or an empty name returns null.
            if(klassenName.length()>1 && Character.isDigit(klassenName.charAt(1))){
                return KlasseRepo.save(new Klasse(klassenName,authenticatedUserService.getCurrentUser()));
            }
            return null;
        } else {
            Klasse klasse = KlasseRepo.getKlasseByName(klassenName);
            // The membership check skips the save when the user is already listed; otherwise the
            // set is extended and the Klasse is saved again.
            if(!klasse.getSchueler().contains(authenticatedUserService.getCurrentUser())){
                Set<User> schueler = klasse.getSchueler();
                schueler.add(authenticatedUserService.getCurrentUser());
                klasse.setSchueler(schueler);
                return KlasseRepo.save(klasse);
            }
            return klasse;
        }
    }

    private String getKlassenName(String kursName) {
        // Takes the text between the first and second hyphen: "MA-G3a-XY" and "MA-G3a" both give
        // "G3a", and "MA-" gives an empty name. A name with no hyphen is kept whole.
        if(kursName.contains("-")){
            String klassenName = "";
            int i = 0;
            while (i < kursName.length() && kursName.charAt(i) != '-') {
                i++;
            }
            i++;
            while (i < kursName.length() && kursName.charAt(i) != '-') {
                klassenName = klassenName + kursName.charAt(i);
                i++;
            }
            return klassenName;
        }
        return kursName;

    }

    /**
     * The argument is the derived Klasse name, not the original Kurs name.
     */
    Boolean KlasseDoesNotExist(String kursName) {
        return !KlasseRepo.existsKlasseByName(kursName);
    }

}
