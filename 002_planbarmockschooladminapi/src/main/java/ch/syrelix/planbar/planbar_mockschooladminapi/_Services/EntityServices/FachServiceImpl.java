/*
 * Finds or creates Fach rows keyed by their tag, and lists the Faecher reached through a user's
 * Kurse. getOrSaveFach checks for existence first, then either saves a new Fach or loads the
 * stored one by tag.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Services.EntityServices;

import ch.syrelix.planbar.planbar_mockschooladminapi.Fach.Fach;
import ch.syrelix.planbar.planbar_mockschooladminapi.Fach.FachRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.User.User;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FachServiceImpl implements FachService {

    @Autowired
    private FachRepository fachRepo;

    public FachServiceImpl() {
    }

    @Override
    public Fach getOrSaveFach(String fachKuerzel) {
        if(fachKuerzel==null){
            // A null tag never creates a row; it returns the stored Fach with id 12 instead.
            return fachRepo.getById(Long.valueOf(12));
        }

        if (FachDoesNotExist(fachKuerzel)) {
            try {
                return fachRepo.save(new Fach(fachKuerzel));
            } catch (Exception e) {
                throw e;
            }
        } else {
            try {
                return fachRepo.getFachByTag(fachKuerzel);
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * Returns true when no stored Fach carries this tag.
     */
    Boolean FachDoesNotExist(String fachKuerzel) {
        return !fachRepo.existsFachByTag(fachKuerzel);
    }

    @Override
    public List<Fach> getAllFaecherForUser(User currentUser) {
        // Kurse without a Fach are skipped. Duplicates are kept, so two Kurse sharing one Fach put
        // that Fach in the list twice.
        return currentUser.getKurse().stream()
                .filter(k -> Objects.nonNull(k.getFach()))
                .map(k -> k.getFach())
                .collect(Collectors.toList());
    }
}
