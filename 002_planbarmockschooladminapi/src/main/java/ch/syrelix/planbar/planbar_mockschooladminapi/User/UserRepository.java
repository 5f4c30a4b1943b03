/*
 * Spring Data repository for User. It has derived lookups by email, initials, name and id, plus
 * two native write queries. Each write query needs @Modifying and @Transactional, because Spring
 * Data runs native INSERT and UPDATE statements only under those annotations.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.User;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface UserRepository extends JpaRepository<User, Long>{
    User findByEmail(String email);
    boolean existsUserByKuerzel(String kuerzel);
    User getUserByKuerzel(String kuerzel);
    User findUserByKuerzel(String kuerzel);
    User getUserByName(String name);
    boolean existsUserByName(String name);

    /**
     * Adds one row to user_kurse linking student ?1 to course ?2, with both ids passed as strings.
     */
    @Modifying
    @Transactional
    @Query(value = "INSERT INTO user_kurse (schueler_id, kurse_id) VALUES (?1, ?2)", nativeQuery = true)
    void addKursToUser(String userId, String kursId);

    User findUserById(Long id);
    boolean existsUserByNameAndVorname(String name, String vorname);
    User findUserByVornameAndName(String vorname, String name);

    /**
     * Writes the given string into the password column of the user whose id is ?1; the value is
     * stored exactly as passed.
     */
    @Modifying
    @Transactional
    @Query(value = "UPDATE user u SET u.password =?2 where u.id = ?1", nativeQuery = true)
    void patchPassword(Long id, String password);

}
