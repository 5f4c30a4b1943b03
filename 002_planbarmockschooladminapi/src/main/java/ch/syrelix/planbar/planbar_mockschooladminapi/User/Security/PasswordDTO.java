/*
 * Holds the current and the new password for a password change, with only getters and no
 * validation.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi.User.Security;

public class PasswordDTO {
    private String currentPassword;
    private String newPassword;

    public String getCurrentPassword() {
        return currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
