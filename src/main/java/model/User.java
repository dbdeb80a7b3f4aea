/*
 * Mutable holder for the stored user; the empty constructor leaves fields at their defaults, and
 * the full one copies eleven values in declaration order, ending with the server id.
 */
package model;

/** The stored user (one row of the local user table). liveUserId is the server's user id. */
public class User {
    public String fullName;
    public String userName;
    public String email;
    public String password;
    public String profileImage;
    public String coverImage;
    public String location;
    public String dateOfBirth;
    public String mobileNo;
    public String type;
    public int liveUserId;

    public User() {
    }

    /**
     * type comes tenth, just before liveUserId; callers must keep this order, since most
     * neighbours are Strings and a swap would still compile.
     */
    public User(String fullName, String userName, String email, String password, String profileImage, String coverImage, String location, String dateOfBirth, String mobileNo, String type, int liveUserId) {
        this.fullName = fullName;
        this.userName = userName;
        this.email = email;
        this.password = password;
        this.profileImage = profileImage;
        this.coverImage = coverImage;
        this.location = location;
        this.dateOfBirth = dateOfBirth;
        this.mobileNo = mobileNo;
        this.type = type;
        this.liveUserId = liveUserId;
    }
}
