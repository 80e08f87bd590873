-- The user database (H2), run on every connection by the URL's INIT=RUNSCRIPT.
-- ID is the user ID the login modules give (0 is the guest), NAME the UsernameToken user name,
-- PASSWORD its password, DN the subject DN of the user's X.509 certificate.
CREATE TABLE IF NOT EXISTS USERS (
   ID INT PRIMARY KEY,
   NAME VARCHAR(64) NOT NULL UNIQUE,
   PASSWORD VARCHAR(64),
   DN VARCHAR(255) UNIQUE
);
