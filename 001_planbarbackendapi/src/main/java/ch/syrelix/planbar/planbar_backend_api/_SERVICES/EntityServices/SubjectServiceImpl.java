/*
 * Keeps local Subject records in step with an external REST service, sending the current user's
 * token as a bearer header. getOrSaveSubject fetches one subject from "/faecher/{id}" only when
 * its id is not stored, then saves it. updateSubjects fetches the full list and passes each entry
 * to saveOrUpdate. saveOrUpdate uses the repository existence check to choose between inserting a
 * subject and patching one.
 */
package ch.syrelix.planbar.planbar_backend_api._SERVICES.EntityServices;

import ch.syrelix.planbar.planbar_backend_api.Subject.Subject;
import ch.syrelix.planbar.planbar_backend_api.Subject.SubjectDTO;
import ch.syrelix.planbar.planbar_backend_api.Subject.SubjectRepository;
import ch.syrelix.planbar.planbar_backend_api.User.User;
import ch.syrelix.planbar.planbar_backend_api._CONFIG.Constants;

import java.net.URI;
import java.net.URISyntaxException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class SubjectServiceImpl implements SubjectService {
    @Autowired
    private SubjectRepository subjectRepo;

    public SubjectServiceImpl(){}

    @Override
    public Subject getOrSaveSubject(Long subjectId, User currentUser) throws RestClientException, URISyntaxException {
        // Only ids missing from the repository cause a remote call; known ids are read from the
        // database without any network request.
        if (SubjectDoesNotExist(subjectId)) {
            RestTemplate restTemplate = new RestTemplate();
            HttpHeaders headers = new HttpHeaders();
            // The remote request is authorised by the current user's stored token, sent as a
            // bearer header; updateSubjects builds the same header.
            headers.setBearerAuth(currentUser.getMocknetzToken());

            ResponseEntity<SubjectDTO> mockNetzSubjectResponse =
                    restTemplate.exchange(
                    RequestEntity.get(new URI(Constants.EXT_REST_URL + "/faecher/"+subjectId.toString()))
                            .headers(headers)
                            .build(),
                    SubjectDTO.class);
            SubjectDTO mockNetzSubject = mockNetzSubjectResponse.getBody();
            // The DTO is turned into an entity by the Subject constructor, and the entity returned
            // by the repository save is handed back.
            return subjectRepo.save(new Subject(mockNetzSubject));
        }
        else {
            return subjectRepo.getById(subjectId);
        }
    }

    Boolean SubjectDoesNotExist(Long id) {
        return !subjectRepo.existsSubjectById(id);
    }

    @Override
    public Subject saveOrUpdate(Subject subject) {
        // New ids are inserted whole. For known ids, only name and tag are written through
        // patchSubject, and the row is then read again so the caller gets the stored state. Both
        // paths return null instead of throwing when the repository call fails.
        if(SubjectDoesNotExist(subject.getId())) {
            try {
                return subjectRepo.save(subject);
            }
            catch (Exception e) {
                return null;
            }
        }
        else {
            try {
                subjectRepo.patchSubject(subject.getId().toString(), subject.getName(), subject.getTag());
                return subjectRepo.findSubjectById(subject.getId());
            }
            catch (Exception e) {
                return null;
            }
        }
    }

    @Override
    public void updateSubjects(User currentUser) throws RestClientException, URISyntaxException {
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(currentUser.getMocknetzToken());

        ResponseEntity<SubjectDTO[]> mockNetzSubjectResponse =
                restTemplate.exchange(
                        RequestEntity.get(new URI(Constants.EXT_REST_URL + "/faecher"))
                                .headers(headers)
                                .build(),
                        SubjectDTO[].class);
        SubjectDTO[] mockNetzSubjects = mockNetzSubjectResponse.getBody();

        // The null that saveOrUpdate returns on failure is ignored here, so one failing subject
        // does not stop the loop over the rest.
        for(SubjectDTO subjectDTO : mockNetzSubjects) {
            Subject subject = new Subject(subjectDTO);
            saveOrUpdate(subject);
        }
    }
}
